package mirebex.galimulator;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;

import app.diplomacy2.DiplomaticModifier;
import app.ui.menu.EditorOption;
import app.ui.menu.InfoItem;
import game.core.Empire;
import game.core.Game;
import game.core.Inspectable;
import game.core.Star;

/**
 * The faiths of the galaxy. A star has a majority religion and may have a pending one that is
 * spreading into it; an empire may have a state religion. Each faith changes its followers'
 * research and combat strength, spreads at its own rate and may despise other faiths. Its state
 * scales how fast it spreads.
 */
public enum Religion implements Inspectable
{
    //             name                     colour                               tech   combat spread hostility  state
    WHEELISM("Wheelism", new GalColor(0.9f, 0.8f, 0.2f, 1), 1.0f, 0.5f, 10f, 0, State.RISE),
    PINGOISM("Pingoism", new GalColor(0.3f, 0.6f, 1.0f, 1), 0.9f, 0.0f, 15f, 10, State.RISE),
    STIAN("Stian", new GalColor(0.8f, 0.2f, 0.2f, 1), 1.0f, 1.0f, 8f, 20, State.STABLE),
    STARLIGHT("Church of Starlight", new GalColor(1.0f, 1.0f, 0.8f, 1), 1.2f, 0.0f, 10f, 5, State.STABLE),
    VOIDISM("Voidism", new GalColor(0.4f, 0.2f, 0.5f, 1), 1.1f, 0.5f, 7f, 15, State.STABLE),
    SOLARISM("Solarism", new GalColor(1.0f, 0.6f, 0.1f, 1), 1.0f, 0.5f, 12f, 10, State.RISE),
    HARMONISM("Harmonism", new GalColor(0.3f, 0.9f, 0.5f, 1), 1.1f, -0.5f, 10f, 0, State.STABLE),
    NEBULISM("Nebulism", new GalColor(0.9f, 0.4f, 0.8f, 1), 1.0f, 0.0f, 13f, 5, State.DECLINE),
    ORBITISM("Orbitism", new GalColor(0.5f, 0.8f, 0.9f, 1), 1.3f, -0.5f, 8f, 5, State.STABLE),
    COMETISM("Cometism", new GalColor(0.7f, 0.9f, 1.0f, 1), 0.9f, 1.0f, 11f, 15, State.DECLINE),
    MACHINISM("Machinism", new GalColor(0.6f, 0.6f, 0.6f, 1), 1.4f, 0.5f, 6f, 10, State.STABLE),
    ANCESTRALISM("Ancestralism", new GalColor(0.6f, 0.4f, 0.2f, 1), 0.8f, 1.0f, 9f, 20, State.DORMANT);

    /**
     * How fast a faith spreads in each state.
     */
    public enum State
    {
        RISE("Rising", 2f),
        STABLE("Stable", 1f),
        DECLINE("Declining", 0.5f),
        DORMANT("Dormant", 0.1f);

        public final String label;
        public final float spreadFactor;

        State(String label, float spreadFactor)
        {
            this.label = label;
            this.spreadFactor = spreadFactor;
        }

        @Override
        public String toString()
        {
            return label;
        }
    }

    public final String name;
    public final GalColor color;
    public final float techModifier;
    public final float combatBonus;
    public final float spreadBonus;
    /**
     * How much followers dislike empires of another faith.
     */
    public final int hostility;
    public State state;

    Religion(String name, GalColor color, float techModifier, float combatBonus, float spreadBonus, int hostility, State state)
    {
        this.name = name;
        this.color = color;
        this.techModifier = techModifier;
        this.combatBonus = combatBonus;
        this.spreadBonus = spreadBonus;
        this.hostility = hostility;
        this.state = state;
    }

    public static Religion getRandomReligion()
    {
        Religion[] all = values();
        return all[MathUtils.random(all.length - 1)];
    }

    public String getName()
    {
        return name;
    }

    @Override
    public String toString()
    {
        return name;
    }

    /**
     * Region name of the faith's symbol.
     */
    public String getIcon()
    {
        return "religion_" + name().toLowerCase() + ".png";
    }

    public GalColor getColor()
    {
        return color;
    }

    /**
     * Multiplies the research power of an empire of this faith.
     */
    public float getTechModifier()
    {
        return techModifier;
    }

    /**
     * Added to the combat strength of an empire of this faith.
     */
    public float getCombatBonus()
    {
        return combatBonus;
    }

    /**
     * The spreading strength, about 10 for a stable faith: the faith's own rate scaled by its
     * state. The spread rolls in EmpireUpdater take a small fraction of it as their chance.
     */
    public float getBonus()
    {
        return spreadBonus * state.spreadFactor;
    }

    public State getState()
    {
        return state;
    }

    public void setState(State state)
    {
        this.state = state;
    }

    /**
     * How an empire of this faith views another empire because of its faith: a bonus for the same
     * faith, a penalty by this faith's hostility for another one, and nothing toward an empire
     * without a faith or from a tolerant faith.
     */
    public DiplomaticModifier getInherentRelMod(Empire other)
    {
        if (other.religion == this) {
            return new DiplomaticModifier("Brothers in " + name, 25);
        }
        if (other.religion == null || hostility == 0) {
            return null;
        }
        return new DiplomaticModifier("Follows a false faith", -hostility);
    }

    @Override
    public String getTitle()
    {
        return name;
    }

    @Override
    public GalColor getTitlebarColor()
    {
        return color;
    }

    @Override
    public ArrayList<EditorOption> getItems()
    {
        int majority = 0;
        int pending = 0;
        for (Star star : Game.stars) {
            if (star.religion == this) {
                majority++;
            }
            if (star.pendingReligion == this) {
                pending++;
            }
        }
        int empires = 0;
        for (Empire empire : Game.empires) {
            if (empire.religion == this) {
                empires++;
            }
        }
        ArrayList<EditorOption> items = new ArrayList<>();
        items.add(new InfoItem("State", state.label, "Faith", 200, 200));
        items.add(new InfoItem("Majority", majority + " stars", "Followers", 200, 200));
        items.add(new InfoItem("Spreading to", pending + " stars", "Followers", 200, 200));
        items.add(new InfoItem("State religion of", empires + " empires", "Followers", 200, 200));
        items.add(new InfoItem("Research", "x " + techModifier, "Effects", 200, 200));
        items.add(new InfoItem("Combat bonus", (combatBonus >= 0 ? "+" : "") + combatBonus, "Effects", 200, 200));
        items.add(new InfoItem("Spread rate", "" + getBonus(), "Effects", 200, 200));
        return items;
    }

    @Override
    public boolean isAlive()
    {
        return true;
    }

    /**
     * The counts change as the faith spreads, so the items are rebuilt on every layout.
     */
    @Override
    public boolean isValid()
    {
        return false;
    }
}
