package actor.behavior;

import game.core.Star;

import mirebex.galimulator.actors.StateActor;

/**
 * An ActorState for an Actor that is in orbit around a Star. The Actor makes
 * small, predictable movements around the Star.
 */
public class MoveInOrbitState extends ActorState {

    /**
     * Create a MoveInOrbitState for an Actor. If the Actor
     * has no location, it returns to its default state.
     * @param actor         : the Actor to maneuver
     */
    public MoveInOrbitState(StateActor actor) {
        super(actor, "Move in orbit");
    }

    @Override
    public ActorState update() {
        super.update();

        Star orbit = actor.getLocation();
        // An actor with no location returns to its default state.
        if(orbit == null) {
            return actor.getDefaultState();
        }

        float distance = (float)orbit.distanceTo(actor.getX(),actor.getY());
        float direction = (float)Math.atan2((float)orbit.y-actor.getY(),(float)orbit.x-actor.getX());

        // Inside the orbit radius the actor heads straight away from the star. Outside it heads
        // perpendicular, so it circles near that radius.
        if(distance < actor.getOrbitDistance()* Star.globalSize) {
            actor.setAngle(direction+(float)Math.PI);
        }
        else {
            actor.setAngle(direction+((float)Math.PI/2f));
        }

        actor.moveWithStar(orbit);
        actor.move();

        // Healing happens only at a star of the same owner that can heal.
        if(orbit.getOwner() == actor.getOwner() && orbit.canHeal()) {
            actor.bigHeal();
        }

        return this;
    }

    public void onEnter() {
        actor.setSlowSpeed();
    }

    public boolean isOrbiting() {
        return true;
    }
}
