package game.core;

import java.util.function.Predicate;

/**
 * True for a vassal link whose empire has fallen or no longer has an overlord.
 */
public class UnownedVassalCheck implements Predicate<Link.EmpireLink>
{
    public static final UnownedVassalCheck INSTANCE = new UnownedVassalCheck();

    @Override
    public boolean test(Link.EmpireLink link)
    {
        Empire vassal = link.get();
        return vassal == null || !vassal.isAlive() || vassal.getOverlord() == null;
    }
}
