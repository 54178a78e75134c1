package game.core;

import java.util.function.Predicate;

/**
 * Matches the links that lead to the given empire.
 */
public class EmpireFilter implements Predicate<Link.EmpireLink>
{
    public final Empire empire;

    public EmpireFilter(Empire empire)
    {
        this.empire = empire;
    }

    @Override
    public boolean test(Link.EmpireLink link)
    {
        return link.empireId == empire.empireId;
    }
}
