package game.core;

import java.io.Serializable;

/**
 * One agent of the player's spy network. A free agent is held by the neutral empire; a deployed
 * one is held by the empire it works in (owner) and carries out its mission there against its
 * target. PlayerState gives the player three at the start of a reign.
 */
public class SettingsScreen implements Serializable
{
    public static final long serialVersionUID = 1L;

    /**
     * What an agent can do. The key is what the choice dialog shows.
     */
    public enum Option
    {
        IDLE("Stay idle"),
        IMPROVE_RELATIONS("Improve relations");

        public final String key;

        Option(String key)
        {
            this.key = key;
        }

        @Override
        public String toString()
        {
            return key;
        }
    }

    /**
     * The player's empire the agent serves.
     */
    public final Empire employer;
    /**
     * Where the agent is: the neutral empire while free.
     */
    public Empire owner;
    /**
     * The empire the agent works on.
     */
    public Empire target;
    /**
     * The agent's mission; null until one is chosen.
     */
    public Option selected = null;

    public SettingsScreen(Empire employer)
    {
        this.employer = employer;
        this.owner = Game.neutralEmpire;
        this.target = null;
    }
}
