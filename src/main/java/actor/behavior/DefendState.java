/*
 * Keeps an actor orbiting its star while a timer of 160 to 199 updates runs down. The timer counts
 * only while the actor is away from the frontier, and when it expires the actor switches to
 * patrolling.
 */
package actor.behavior;

import mirebex.galimulator.actors.StateActor;

public class DefendState extends ActorState
{
    public int defendTimer;

    public DefendState(StateActor actor)
    {
        super(actor, "Defend Star");

        defendTimer = (int)(Math.random() * 40 + 160);
    }

    @Override
    public ActorState update() {
        super.update();

        if (!actor.isAtFrontier())
        {
            defendTimer--;
            if (defendTimer <= 0)
            {
                return new PatrolState(actor);
            }
        }

        else if (defendTimer < 160)
        {
            // Back at the frontier, a timer that has dropped below 160 is refilled to a fresh 160
            // to 199, so the full wait starts over.
            defendTimer = (int)(Math.random() * 40 + 160);
        }

        return this;
    }

    @Override
    public void onEnter()
    {
        actor.orbitCurrentStar();
    }
}
