package game.core;

import java.io.Serializable;

import mirebex.galimulator.GalColor;

/**
 * One milestone an empire reached, and when. Empire.addMilestone records each kind once.
 */
public class AchievementTable implements Serializable
{
    public static final long serialVersionUID = 1L;

    /**
     * The kinds of milestone, each with a title and the colour of its badge.
     */
    public enum Achievement
    {
        RESEARCHED("Advanced its technology", GalColor.BLUE),
        BUILTARTIFACT("Built an artifact", GalColor.YELLOW),
        TRANSCENDED("Began to transcend", GalColor.WHITE),
        TRANSCENDFAILED("Failed to transcend", GalColor.GRAY),
        AWBA("Let all become ashes", GalColor.RED),
        FIVEMILOLD("Reached age 5", GalColor.LIGHT_GRAY),
        TENMILOLD("Reached age 10", GalColor.GREEN),
        TWENTYMILOLD("Reached age 20", GalColor.DARK_GREEN),
        FOURTYMILOLD("Reached age 40", GalColor.ORANGE),
        HUNDREDMILOLD("Reached age 100", GalColor.PURPLE),
        BEATENEMY("Wiped out an enemy", GalColor.DARK_ORANGE),
        COLONISTS("Sent colonists beyond the galaxy", GalColor.SEMI_OPAQUE);

        public final String title;
        public final GalColor icon;

        Achievement(String title, GalColor icon)
        {
            this.title = title;
            this.icon = icon;
        }

        @Override
        public String toString()
        {
            return title;
        }
    }

    public final Achievement achievement;
    /**
     * The same achievement, under the name the achievements panel reads its title and badge from.
     */
    public final Achievement info;
    public final int turn;

    public AchievementTable(Achievement achievement)
    {
        this.achievement = achievement;
        this.info = achievement;
        this.turn = Game.turn;
    }

    public Achievement getAchievement()
    {
        return achievement;
    }
}
