package game.core;

import java.util.function.Predicate;

/**
 * Keeps the vassal links that still rank under an overlord: the opposite of UnownedVassalCheck.
 */
public class Ranking implements Predicate<Link.EmpireLink>
{
    public static final Ranking INSTANCE = new Ranking();

    @Override
    public boolean test(Link.EmpireLink link)
    {
        return !UnownedVassalCheck.INSTANCE.test(link);
    }
}
