package game.core;

import java.io.Serializable;

/**
 * One of the player's war advisors. Assigned to an empire (owner), an advisor adds its weights to
 * the player's strength in battles with that empire: costWeight on defense, influenceWeight on
 * attack.
 */
public class Advisor implements Serializable
{
    public static final long serialVersionUID = 1L;

    public final String name;
    public final float costWeight;
    public final float influenceWeight;
    /**
     * The empire the advisor works against, or null while unassigned.
     */
    public Empire owner = null;

    public Advisor(String name, float costWeight, float influenceWeight)
    {
        this.name = name;
        this.costWeight = costWeight;
        this.influenceWeight = influenceWeight;
    }

    /**
     * 1 for the empire the advisor is assigned to, otherwise 0.
     */
    public float evaluate(Empire empire)
    {
        return owner != null && owner == empire ? 1f : 0f;
    }

    /**
     * The share of the advisor's effort that goes against the empire.
     */
    public float influenceOn(Empire empire)
    {
        return evaluate(empire) * (costWeight + influenceWeight);
    }
}
