package game.core;

import com.badlogic.gdx.graphics.Color;

import app.ui.panels.LabelWidget;
import app.ui.panels.Widget;

import mirebex.galimulator.GalColor;

/**
 * An empire's traits ("specials"). Each gives flat combat bonuses, multiplies the empire's
 * military, fortification, research and defense factors, and may block alliances and vassalage.
 * Governments name them by key in their JSON; the blacklist stores them by name.
 */
public enum EmpireTrait
{
    //         key            display name    label  colour             atk   def   mil   fort  tech  defF  blocking
    HORDE("horde", "Horde", "HRD", GalColor.ORANGE, 1f, -0.5f, 1.5f, 0.7f, 0.7f, 0.8f, false) {
        @Override
        public float getAttackBonus(Empire empire)
        {
            // A horde hits harder the larger it is: +1 plus 1 per 100 systems, at most +3.
            return Math.min(3f, attackBonus + empire.systemCount / 100f);
        }
    },
    FANATICAL("fanatical", "Fanatical", "FAN", GalColor.RED, 0.5f, 0.5f, 1.2f, 1f, 1f, 1.5f, true),
    CULT("cult", "Cult", "CLT", GalColor.PURPLE, 0f, 1f, 1f, 1f, 0.8f, 2f, true),
    RECLUSIVE("reclusive", "Reclusive", "RCL", GalColor.GRAY, -0.5f, 1.5f, 0.8f, 1.5f, 1.1f, 3f, true),
    CAPITALIST("capitalist", "Capitalist", "CAP", GalColor.YELLOW, 0f, 0f, 1.1f, 1f, 1.2f, 1f, false),
    DIPLOMATIC("diplomatic", "Diplomatic", "DIP", new GalColor(Color.CYAN), -0.5f, 0f, 0.9f, 1f, 1f, 0.7f, false),
    DEFENSIVE("defensive", "Defensive", "DEF", GalColor.BLUE, -1f, 2f, 1f, 1.5f, 1f, 2f, false),
    XENOPHOBIC("xenophobic", "Xenophobic", "XEN", new GalColor(Color.MAROON), 0.5f, 1f, 1.1f, 1.2f, 1f, 2f, true),
    AGGRESSIVE("aggressive", "Aggressive", "AGR", new GalColor(Color.SCARLET), 2f, -0.5f, 1.3f, 0.8f, 1f, 1f, false),
    SCIENTIFIC("scientific", "Scientific", "SCI", GalColor.GREEN, 0f, 0f, 0.9f, 1f, 1.5f, 1f, false),
    MILITARISTIC("militaristic", "Militaristic", "MIL", new GalColor(Color.FIREBRICK), 1f, 0.5f, 1.5f, 1f, 0.8f, 1.2f, false),
    INDUSTRIOUS("industrious", "Industrious", "IND", new GalColor(Color.BROWN), 0f, 0.5f, 1.2f, 1f, 1.1f, 1f, false),
    PACIFIST("pacifist", "Pacifist", "PAC", GalColor.WHITE, -1f, 1f, 0.7f, 1.2f, 1.1f, 0.8f, false),
    STUBBORN("stubborn", "Stubborn", "STB", GalColor.LIGHT_GRAY, 0f, 1f, 1f, 2f, 0.9f, 2f, false),
    NOMADIC("nomadic", "Nomadic", "NMD", new GalColor(Color.TAN), 0.5f, -1f, 1.2f, 0.5f, 1f, 0.7f, false),
    BUREAUCRATIC("bureaucratic", "Bureaucratic", "BUR", new GalColor(Color.DARK_GRAY), 0f, 0.5f, 0.9f, 1.5f, 0.8f, 1.2f, false),
    DECADENT("decadent", "Decadent", "DEC", new GalColor(Color.PINK), -0.5f, -0.5f, 0.9f, 0.8f, 0.8f, 0.7f, false);

    /**
     * Lower-case name used in government files.
     */
    public final String key;
    public final String displayName;
    /**
     * Three-letter label for tables.
     */
    public final String label;
    public final GalColor color;
    public final float attackBonus;
    public final float defenseBonus;
    public final float militaryFactor;
    public final float fortificationFactor;
    public final float techFactor;
    public final float defenseFactor;
    public final boolean blocking;

    EmpireTrait(String key, String displayName, String label, GalColor color, float attackBonus, float defenseBonus,
            float militaryFactor, float fortificationFactor, float techFactor, float defenseFactor, boolean blocking)
    {
        this.key = key;
        this.displayName = displayName;
        this.label = label;
        this.color = color;
        this.attackBonus = attackBonus;
        this.defenseBonus = defenseBonus;
        this.militaryFactor = militaryFactor;
        this.fortificationFactor = fortificationFactor;
        this.techFactor = techFactor;
        this.defenseFactor = defenseFactor;
        this.blocking = blocking;
    }

    /**
     * Added to the empire's combat strength when it attacks.
     */
    public float getAttackBonus(Empire empire)
    {
        return attackBonus;
    }

    /**
     * Added to the empire's combat strength when it defends.
     */
    public float getDefenseBonus(Empire empire)
    {
        return defenseBonus;
    }

    /**
     * Multiplies the empire's ship limit.
     */
    public float getMilitaryFactor()
    {
        return militaryFactor;
    }

    /**
     * Above 1 the empire spawns fewer factions and changes phase less often.
     */
    public float getFortificationFactor()
    {
        return fortificationFactor;
    }

    /**
     * Multiplies the empire's research power.
     */
    public float getTechFactor()
    {
        return techFactor;
    }

    /**
     * Above 1 the empire is harder to annex.
     */
    public float getDefenseFactor()
    {
        return defenseFactor;
    }

    /**
     * A blocking trait keeps the empire out of alliances and vassalage.
     */
    public boolean isBlocking()
    {
        return blocking;
    }

    public GalColor getColor()
    {
        return color;
    }

    public String getIcon()
    {
        return "special_" + key + ".png";
    }

    @Override
    public String toString()
    {
        return displayName;
    }

    /**
     * Matches a name or display name, ignoring case. Returns null for anything else, so other
     * blacklist entries can be tried on the same string.
     */
    public static EmpireTrait fromString(String s)
    {
        for (EmpireTrait trait : values()) {
            if (trait.name().equalsIgnoreCase(s) || trait.displayName.equalsIgnoreCase(s)) {
                return trait;
            }
        }
        return null;
    }

    /**
     * Matches a government file key, ignoring case; null when no trait has it.
     */
    public static EmpireTrait fromKey(String key)
    {
        for (EmpireTrait trait : values()) {
            if (trait.key.equalsIgnoreCase(key)) {
                return trait;
            }
        }
        return null;
    }

    /**
     * The 50 by 50 icon of the empire panel; a tap shows the trait's name.
     */
    public static Widget createWidget(EmpireTrait trait)
    {
        LabelWidget widget = new LabelWidget(trait.getIcon(), 50, 50, 3);
        widget.name = trait.displayName;
        return widget;
    }

    /**
     * The small icon shown after an empire's name in the empire list.
     */
    public static Widget widgetFor(EmpireTrait trait)
    {
        int size = Renderer.getDefaultFontSize() + 2;
        LabelWidget widget = new LabelWidget(trait.getIcon(), size, size, 1);
        widget.name = trait.displayName;
        return widget;
    }
}
