/*
 * The basic faction type, whose spreadFactor is a flat 0.6 for every star.
 */
package app.faction;

import game.core.Star;

public class StandardFaction extends Faction
{

    public StandardFaction(Star star)
    {
        super(star, FactionType.BASIC);
    }
    @Override
    public float spreadFactor(Star star) {
        return 0.6f;
    }
}
