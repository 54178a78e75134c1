package game.core;

import java.util.function.Predicate;

/**
 * Matches the wars (Game.fleets) fought against the given empire, where it is the defender. Takes
 * any object, as Empire.canBeVassalized holds the wars in a raw list.
 */
public class Owner implements Predicate<Object>
{
    public final Empire empire;

    public Owner(Empire empire)
    {
        this.empire = empire;
    }

    @Override
    public boolean test(Object war)
    {
        return war instanceof ScoreEntry && ((ScoreEntry) war).defender.empireId == empire.empireId;
    }
}
