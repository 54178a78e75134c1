package actor.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import game.core.Game;

import mirebex.galimulator.actors.StateActor;

/**
 * Wanders at max speed with rare random turns and turns around at the map edges.
 */
public class MoveAroundGalaxyState extends ActorState {

    /**
     * Create a MoveAroundGalaxyState for an Actor.
     * @param actor         : the Actor to move around
     */
    public MoveAroundGalaxyState(StateActor actor) {
        super(actor, "Move around galaxy");
    }

    public ActorState update() {
        super.update();

        float turn = 0f;

        // 0.1% chance per update of a turn of up to 0.2 radians either way.
        if(MathUtils.randomBoolean(0.001f)) {
            turn = MathUtils.random(-0.2f, 0.2f);
        }

        // The edge test uses the heading from before the random turn. It flips only while heading
        // outward, so a turned actor is not flipped back.
        Vector2 ang = actor.getAngleVector();
        actor.setAngle(actor.getAngle()+turn);

        // Turn around when heading further out past any edge of the map
        if((actor.getX() > Game.mapHalfWidth() && ang.x > 0) || (actor.getX() < -Game.mapHalfWidth() && ang.x < 0)
                || (actor.getY() > Game.mapHalfHeight() && ang.y > 0) || (actor.getY() < -Game.mapHalfHeight() && ang.y < 0)) {
            actor.setAngle((float)(actor.getAngle()+Math.PI));
        }

        actor.move();

        return this;
    }

    public void onEnter() {
        actor.setMaxSpeed();
    }
}
