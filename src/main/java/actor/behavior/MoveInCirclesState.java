package actor.behavior;

import mirebex.galimulator.actors.StateActor;

/**
 * Turns at a rate that shrinks with every update, so the actor moves in widening circles.
 */
public class MoveInCirclesState extends ActorState {
    public float step = 0;

    /**
     * Create a MoveInCirclesState for an Actor.
     * @param actor         : the Actor to steer
     */
    public MoveInCirclesState(StateActor actor) {
        super(actor, "Move in circles");
    }

    @Override
    public ActorState update() {
        super.update();

        // Incrementing before dividing avoids division by zero. The turn is 10, 5, 3.33… radians
        // per update.
        step++;

        actor.setAngle(actor.getAngle()+(10f/step));
        actor.move();

        return this;
    }
}
