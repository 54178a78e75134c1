package game.core;

import java.util.function.Predicate;

/**
 * Matches the wars (Game.fleets) the given empire fights in.
 */
public class OwnedFleetFilter implements Predicate<ScoreEntry>
{
    public final Empire empire;

    public OwnedFleetFilter(Empire empire)
    {
        this.empire = empire;
    }

    @Override
    public boolean test(ScoreEntry war)
    {
        return war.involves(empire);
    }
}
