package actor.behavior;

import com.badlogic.gdx.math.Vector2;

import mirebex.galimulator.actors.StateActor;

/**
 * The Actor will move to a given point, then switch back
 * to a strategic state.
 */
public class MoveToPointState extends ActorState {
    public Vector2 target = null;

    /**
     * Configure a MoveToPointState for an Actor.
     * @param actor        : the Actor that will move to a point
     * @param target       : the point the Actor will move to
     */
    public MoveToPointState(StateActor actor, Vector2 target) {
        super(actor, "Move to point");

        this.target = target;
    }

    @Override
    public ActorState update() {
        super.update();

        actor.move();
        // target must be non-null, since it is read on every update.
        actor.steerTowards(target.x,target.y);
        // Squared distance 0.001 means within about 0.032 units.
        if(target.dst2(actor.getX(),actor.getY()) < 0.001f) {
            // A point is not a star, so the location is cleared before handing over.
            actor.setLocation(null);
            return actor.getStrategicState();
        }

        return this;
    }
}
