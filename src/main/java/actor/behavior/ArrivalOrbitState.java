/*
 * Drives the actor to a chosen star like forced travel, but on reaching the final destination it
 * starts orbiting that star and keeps this state rather than handing back the default state.
 */
package actor.behavior;

import game.core.Star;

import mirebex.galimulator.actors.StateActor;

public class ArrivalOrbitState extends ForcedTravelState
{
    public ArrivalOrbitState(StateActor actor, Star destination)
    {
        super(actor, destination);
    }

    @Override
    public ActorState onArrival(Star arrivedAt)
    {
        if (arrivedAt == actor.getFinalDestination())
        {
            actor.orbitCurrentStar();
        }

        return this;
    }
}
