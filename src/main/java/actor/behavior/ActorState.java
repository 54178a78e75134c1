package actor.behavior;

import game.core.Star;

import java.io.Serializable;

import mirebex.galimulator.actors.StateActor;

/**
 * A basic class that describes a high-level behavior state followed by a StateActor.
 */
public abstract class ActorState implements Serializable {
    public String description;
    public boolean paused = true;
    public StateActor actor;                                                   //The actor that's currently following this state.
    /**
     * entering starts true so the first update() runs onEnter() once. onEnter() is only reached
     * through this method, so an override of update() that skips super.update() never enters.
     */
    public boolean entering = true;

    public ActorState(StateActor actor, String description) {
        this.actor = actor;
        this.description = description;
    }

    /**
     * Calls onEnter() on the first update.
     * @return a new or continued ActorState for the same actor to follow.
     */
    public ActorState update() {
        if(entering) {
            onEnter();
            entering = false;
        }

        // Returning this keeps the current state; returning a different instance switches the
        // actor to it.
        return this;
    }

    public void onEnter() {
        //Nothing.
    }

    /**
     * Allows the destination to be checked.
     * @return the destination star, or null if there isn't one.
     */
    public Star getDestination() {
        return null;
    }


    /**
     * Returns true if the state can be interrupted; false otherwise.
     * @return true
     */
    public boolean canBeInterrupted() {
        return true;
    }

    /**
     * @return true if the state is hostile; false otherwise
     */
    public boolean isHostile() {
        return false;
    }

    public boolean isIdle() {
        return false;
    }

    public boolean isOrbiting() {
        return false;
    }

    /**
     * @return true while the actor is flung about and cannot be steered.
     */
    public boolean isUncontrollable() {
        return false;
    }

    /**
     * @return true if the state may be replaced now, as canBeInterrupted() tells.
     */
    public boolean isReady() {
        return canBeInterrupted();
    }

    /**
     * Called when the actor lands on a star.
     * @param star       : The star.
     * @return           : A new state.
     */
    public ActorState onArrival(Star star) {
        return this;
    }
}
