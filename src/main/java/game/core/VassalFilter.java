package game.core;

import java.util.function.Predicate;

/**
 * Keeps the vassal links that do not lead to the given empire.
 */
public class VassalFilter implements Predicate<Link.EmpireLink>
{
    public final Empire vassal;

    public VassalFilter(Empire vassal)
    {
        this.vassal = vassal;
    }

    @Override
    public boolean test(Link.EmpireLink link)
    {
        return link.empireId != vassal.empireId;
    }
}
