package actor.behavior;

import com.badlogic.gdx.math.MathUtils;

import mirebex.galimulator.actors.StateActor;

/**
 * The actor is flung opposite to the given direction at high speed while spinning,
 * and slows down until it loses momentum.
 */
public class MovingUncontrollablyState extends ActorState {
    public float heading;
    public float turnRate;

    public MovingUncontrollablyState(StateActor actor, float direction) {
        super(actor, "Moving uncontrollably");
        turnRate = MathUtils.random(-0.1f,0.1f);
        // Flung in the direction opposite to the one given.
        heading = (float)(direction + Math.PI);
        // Starts at 10 times max speed and keeps 93% each update. After 30 updates the speed is
        // about 0.11 of the start, roughly max speed.
        actor.setSpeed(actor.getMaxSpeed()*10f);
    }

    public ActorState update() {
        super.update();

        actor.accelerate(0.93f);

        // The spin loses 1% per update.
        turnRate *= 0.99f;
        actor.setAngle(actor.getAngle()+turnRate);

        // Move along the fixed heading while keeping the spinning angle
        float angle = actor.getAngle();
        actor.setAngle(heading);
        actor.move();
        actor.setAngle(angle);

        return this;
    }

    @Override
    public boolean isUncontrollable() {
        return true;
    }
}
