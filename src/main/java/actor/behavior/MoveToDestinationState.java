/*
 * Steers an actor from star to star along destinations the actor chooses itself, with no end
 * state; the base update sets max speed on the first call.
 */
package actor.behavior;

import game.core.Star;

import mirebex.galimulator.actors.StateActor;

public class MoveToDestinationState extends ActorState {
    public Star destination;

    /**
     * Create a MoveToDestinationState for an Actor.
     * @param actor         : the Actor that is dynamically selecting a new destination
     */
    public MoveToDestinationState(StateActor actor) {
        super(actor, "Move to destination");

        destination = actor.chooseNextDestination();
    }

    public ActorState update() {
        super.update();

        // With no destination to choose, the actor does not move, and the same state is returned.
        if(destination == null) {
            return this;
        }

        actor.moveWithStar(destination);
        actor.move();

        actor.steerTowards((float)destination.x, (float)destination.y);

        // Within 0.03 the actor is placed at the star, and its next destination is chosen at once.
        if(destination.distanceTo(actor.getX(),actor.getY()) < 0.03f) {
            actor.setLocation(destination);
            destination = actor.chooseNextDestination();
        }

        return this;
    }

    public void onEnter() {
        actor.setMaxSpeed();
    }

    public Star getDestination() {
        return destination;
    }
}
