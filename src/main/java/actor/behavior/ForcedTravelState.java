/*
 * Sends an actor to a given star, set as its final destination at construction, and hands back the
 * default state once it arrives there or once the destination is cleared elsewhere.
 */
package actor.behavior;

import game.core.Star;

import mirebex.galimulator.actors.StateActor;

public class ForcedTravelState extends ActorState
{
    public ForcedTravelState(StateActor actor, Star destination)
    {
        super(actor, "Travel to (forced)");

        actor.setFinalDestination(destination);
    }

    @Override
    public ActorState update() {
        super.update();

        if (actor.getFinalDestination() == null)
        {
            return actor.getDefaultState();
        }

        return this;
    }

    @Override
    public ActorState onArrival(Star arrivedAt)
    {
        // Arrivals at intermediate stars keep this state; only the final star clears the
        // destination.
        if (arrivedAt == actor.getFinalDestination())
        {
            actor.setFinalDestination(null);

            return actor.getDefaultState();
        }

        return this;
    }

}
