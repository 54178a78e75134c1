package actor.behavior;

import game.core.Dockable;

import mirebex.galimulator.actors.StateActor;

/**
 * The StateActor continuously tries to collide with a Dockable object.
 */
public class SmashIntoSomethingState extends ActorState {
    public final Dockable target;

    /**
     * Create a SmashIntoSomethingState for an Actor.
     * @param actor        : the Actor that rams another Actor
     * @param target       : the target that is rammed
     */
    public SmashIntoSomethingState(StateActor actor, Dockable target) {
        super(actor, "Smash into something");
        this.target = target;
    }

    @Override
    public ActorState update() {
        // Never returns another state, so it ends only when replaced from outside.
        super.update();

        // The target's position is read on every update, so a moving target is followed.
        actor.steerTowards(target.getX(),target.getY());
        actor.move();

        return this;
    }

    public void onEnter() {
        actor.setMaxSpeed();
    }
}
