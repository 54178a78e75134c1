/*
 * Keeps an actor circling another actor at max speed by holding a steady turn and flipping the
 * turn's direction when the target falls too far off its heading.
 */
package actor.behavior;

import com.badlogic.gdx.math.MathUtils;

import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.StateActor;

/**
 * The actor circles around another actor, turning back towards it whenever it heads more than 60 degrees away.
 */
public class SwarmAroundUnitState extends ActorState {
    public float turnStep = 0.02f;
    public final Actor target;

    public SwarmAroundUnitState(StateActor actor, Actor target) {
        super(actor, "Swarm around unit");
        this.target = target;
    }

    public ActorState update() {
        super.update();
        if(actor.getAngle() > 2f*Math.PI) {
            actor.setAngle((float)(actor.getAngle()-2f*Math.PI));
        }
        else if(actor.getAngle() < -2f*Math.PI) {
            actor.setAngle((float)(actor.getAngle()+2f*Math.PI));
        }

        // Difference between the heading and the bearing to the target, wrapped into -π..π; for
        // example, heading 0 with the target straight below (bearing -π/2) gives π/2.
        float ang = actor.getAngle()-(float) Math.atan2((double)target.y-actor.y, target.x-actor.x);
        if(ang > Math.PI) ang = (float)(ang-2f*Math.PI);
        if(ang < -Math.PI) ang = (float)(ang+2f*Math.PI);

        // Past 60 degrees either way, the turn sign points back toward the target with a random
        // size; within that range the previous step carries on, which gives the circling path.
        if(ang > Math.PI/3f) {
            turnStep = -MathUtils.random(0.014f, 0.026f);
        }

        if(ang < -Math.PI/3f) {
            turnStep = MathUtils.random(0.014f, 0.026f);
        }

        actor.setAngle(actor.getAngle()+turnStep);
        actor.move();

        return this;
    }

    public void onEnter() {
        actor.setMaxSpeed();
    }
}
