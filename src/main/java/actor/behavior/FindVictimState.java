/*
 * Searches for a hostile state actor and pursues it until it is caught, then reports the catch to
 * the chaser. Each update first drops a victim that died or stopped being hostile and resumes
 * widening circles, then looks for the nearest enemy within half the map width, then checks the
 * catch distance. A nearest enemy that is not a state actor is ignored, and the search goes on.
 */
package actor.behavior;

import game.core.Game;

import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.ActorChaser;
import mirebex.galimulator.actors.StateActor;

public class FindVictimState extends ActorState
{
    public StateActor victim = null;
    public ActorChaser chaser;

    public FindVictimState(ActorChaser chaser)
    {
        super((StateActor)chaser, "Find Victim");

        this.chaser = chaser;

        actor.moveInWideningCircles();
    }

    @Override
    public ActorState update() {
        super.update();

        // Lose track of victim
        if (victim != null)
        {
            if (!victim.isAlive() || !victim.isHostile(actor))
            {
                victim = null;

                actor.moveInWideningCircles();
            }
        }

        // Find new victim
        if (victim == null)
        {
            Actor nearest = Game.findEnemyActorNear(actor.getX(), actor.getY(),
                                                    actor, Game.mapHalfWidth());

            if (nearest != null)
            {
                if (nearest.isStateActor())
                {
                    victim = (StateActor) nearest;

                    actor.smashIntoItem(victim);
                }
            }
        }

        // We caught our victim
        if (victim != null)
        {
            // Under 0.02 counts as caught; the chaser is told before the actor returns to its
            // strategic state.
            if (actor.getDistanceToActor(victim) < 0.02F)
            {
                chaser.caughtActor(victim);

                return actor.getStrategicState();
            }
        }

        return this;
    }
}
