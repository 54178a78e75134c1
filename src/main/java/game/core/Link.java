package game.core;

import java.io.Serializable;

import mirebex.galimulator.actors.Actor;

/**
 * A saved reference to an empire, star, actor, fleet or person. It stores the target's id, so
 * saving a link does not pull the target's whole object graph into the stream, and get() finds
 * the target again. Within a session the target is also kept in a transient field, so a link to
 * something that has died still reaches it.
 */
public abstract class Link implements Serializable
{
    public static final long serialVersionUID = 1L;

    /**
     * The target's id: empireId, star id, actor id, fleet id or person identifier.
     */
    public int id;

    public abstract Object get();

    public Object getTarget()
    {
        return get();
    }

    /**
     * The target when it is an empire, otherwise null.
     */
    public Empire getEmpire()
    {
        Object target = get();
        return target instanceof Empire ? (Empire) target : null;
    }

    public static class EmpireLink extends Governor
    {
        public static final long serialVersionUID = 1L;

        public final int empireId;
        private transient Empire empire;

        public EmpireLink(Empire empire)
        {
            this.empire = empire;
            this.empireId = empire.empireId;
            this.id = empireId;
        }

        @Override
        public Empire get()
        {
            if (empire == null) {
                empire = Game.empireById(empireId);
            }
            return empire;
        }
    }

    public static class FactionLink extends Governor
    {
        public static final long serialVersionUID = 1L;

        private transient Star star;

        public FactionLink(Star star)
        {
            this.star = star;
            this.id = star.id;
        }

        @Override
        public Star get()
        {
            if (star == null) {
                star = Game.starAt(id);
            }
            return star;
        }

        public Star getStar()
        {
            return get();
        }
    }

    public static class ActorLink extends Governor
    {
        public static final long serialVersionUID = 1L;

        private transient Actor actor;

        public ActorLink(Actor actor)
        {
            this.actor = actor;
            this.id = actor.getId();
        }

        /**
         * Null once the actor is gone from the game after a reload.
         */
        @Override
        public Actor get()
        {
            if (actor == null) {
                for (Actor candidate : Game.actors) {
                    if (candidate.getId() == id) {
                        actor = candidate;
                        break;
                    }
                }
            }
            return actor;
        }
    }

    /**
     * A link to a fleet, found again among the empires' fleets.
     */
    public static class StarLink extends Governor
    {
        public static final long serialVersionUID = 1L;

        private transient Fleet fleet;

        public StarLink(Fleet fleet)
        {
            this.fleet = fleet;
            this.id = fleet.id;
        }

        @Override
        public Fleet get()
        {
            if (fleet == null) {
                for (Empire empire : Game.empires) {
                    for (Fleet candidate : empire.fleets) {
                        if (candidate.id == id) {
                            fleet = candidate;
                            return fleet;
                        }
                    }
                }
            }
            return fleet;
        }
    }
}
