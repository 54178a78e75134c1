package game.core;

import java.io.Serializable;
import java.util.Vector;

import mirebex.galimulator.actors.Actor;

/**
 * An agency that builds an empire's ships in its own way (Empire.spyAgency), such as the
 * invaders' formation builder. While an empire has one, its ship limit comes from agentLimit and
 * its ships from buildActor.
 */
public abstract class ActorBuilder implements Serializable
{
    public static final long serialVersionUID = 1L;

    /**
     * The actors this agency built that are still alive.
     */
    public Vector<Actor> built = new Vector<>();

    /**
     * Runs on each update of the owning empire; drops the built actors that have died.
     */
    public void activity()
    {
        built.removeIf(actor -> !actor.isAlive());
    }

    /**
     * The empire's ship limit; -1 leaves the usual limit in place.
     */
    public int agentLimit()
    {
        return -1;
    }

    /**
     * Builds one actor at the star, or null when nothing may be built.
     */
    public abstract Actor extendedBuildActor(Star star);

    public abstract String getName();

    /**
     * Builds one actor at the star while there is room under agentLimit.
     */
    public Actor buildActor(Star star)
    {
        if (agentLimit() != -1 && built.size() >= agentLimit()) {
            return null;
        }
        Actor actor = extendedBuildActor(star);
        if (actor != null) {
            built.add(actor);
        }
        return actor;
    }
}
