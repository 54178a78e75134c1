package actor.behavior;

import com.badlogic.gdx.math.Vector2;

import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.StateActor;

/**
 * The Actor will move to points at random within distance of some other Actor.
 */
public class MoveBetweenPointsState extends ActorState {
    public Actor anchor;
    public float range;

    /**
     * This stays null until onEnter(), which the first update() runs through super.update() before
     * the distance check.
     */
    public Vector2 target;

    /**
     * Configure a MoveBetweenPointsState for an Actor.
     * @param actor         : the Actor that moves between points
     * @param anchor        : the Actor that acts as a gravity well
     * @param range         : the maximum distance an Actor can be from the anchor
     */
    public MoveBetweenPointsState(StateActor actor, Actor anchor, float range) {
        super(actor, "Move between points");

        this.anchor = anchor;
        this.range = range;
    }

    @Override
    public ActorState update() {
        super.update();

        // dst2 is squared, so 0.01 means within 0.1 units of the target.
        if(actor.getPosition().dst2(target) < 0.01f) {
            target = pickRandomPoint();
        }

        actor.move();
        actor.steerTowards(target.x,target.y);

        return this;
    }

    @Override
    public void onEnter() {
        target = pickRandomPoint();
    }

    public Vector2 pickRandomPoint() {
        // With no anchor every pick is the origin, so the actor heads there and stays.
        if(anchor == null) {
            return new Vector2(0, 0);
        }

        // The pick is uniform in a square of side 2*range, so corners lie up to range*√2 away.
        // Example: anchor (5,5), range 1 gives x and y in [4,6).
        float randomX = (float)((anchor.getX()-range)+Math.random()*range*2);
        float randomY = (float)((anchor.getY()-range)+Math.random()*range*2);

        return new Vector2(randomX,randomY);
    }
}
