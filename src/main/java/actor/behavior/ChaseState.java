/*
 * Pursues another actor by repeatedly setting a star near the target as the destination, then
 * circles the target once close enough. The chase ends with the default state when the target link
 * is empty, or the target is dead or has left the galaxy. A cooldown counter, decremented on every
 * pick attempt, spaces out destination changes.
 */
package actor.behavior;

import com.badlogic.gdx.math.MathUtils;

import game.core.Game;
import game.core.Governor;
import game.core.Star;

import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.StateActor;

public class ChaseState extends ActorState
{
    public Governor.ActorLink target;
    public int cooldown = 1;
    public boolean engaged = false;

    public ChaseState(StateActor actor, Actor chase) {
        super(actor, "Chase Unit");

        target = new Governor.ActorLink(chase);

        // Chasing an actor with the same owner clears paused.
        if (chase.getOwner() == actor.getOwner())
        {
            paused = false;
        }

        pickDestination();
    }

    @Override
    public ActorState update() {
        if (target.get() == null || !target.get().isAlive() || target.get().hasLeftGalaxy())
        {
            return actor.getDefaultState();
        }

        // With no destination left and not yet engaged, cooldown is zeroed so the call below
        // decrements it to -1 and a pick is allowed at once.
        if (!engaged && actor.getFinalDestination() == null)
        {
            cooldown = 0;
            pickDestination();
        }

        // dst2 gives the squared distance, which is compared straight against getFreeSpaceRange
        // with no square root.
        boolean close = actor.getPosition().dst2(target.get().getPosition()) < actor.getFreeSpaceRange();
        if (close && actor.getFinalDestination() != null)
        {
            engaged = true;

            actor.startMovingAround(target.get());
        }

        return this;
    }

    @Override
    public ActorState onArrival(Star arrivedAt)
    {
        pickDestination();

        return this;
    }

    public final void pickDestination()
    {
        cooldown--;
        if (cooldown <= 0)
        {
            // Only a 5% chance per eligible call picks a star, so a pick can take many calls;
            // while it fails, cooldown keeps dropping below zero and stays eligible.
            if (MathUtils.randomBoolean(0.05F))
            {
                // A star within half the map width of the target, not of the actor.
                Star closest = Game.findStarWithin(target.get().getX(), target.get().getY(), Game.mapHalfWidth(), null);

                if (closest != actor.getLocation())
                {
                    actor.setFinalDestination(closest);

                    cooldown = 2;	// Retry in two turns
                }
                else
                {
                    // We're already or close to where our victim is, so we've probably caught up with it
                    engaged = true;

                    actor.startMovingAround(target.get());
                }
            }
        }
    }
}
