package actor.behavior;

import game.core.Star;

import mirebex.galimulator.actors.StateActor;

/**
 * This behavior is for strategic units that need to have some place to be. The actor
 * travels to stars of interest and switches to a state fitting the star it is at.
 */
public class PatrolState extends ActorState {
    public int cooldown = 0;

    /**
     * Create a PatrolState for an Actor.
     * @param actor         : the Actor that is patrolling a region
     */
    public PatrolState(StateActor actor) {
        super(actor, "Patrol");
    }

    public ActorState update() {
        super.update();

        if(actor.hasLeftGalaxy()) {
            actor.comeBackToGalaxy();
        }

        // New targets are only sought when there is no final destination.
        if(actor.getFinalDestination() == null) {
            if(actor.getLocation() != null) {
                ActorState state = actor.getAppropriateNewStateFor(actor.getLocation());
                if(state != null) {
                    return state;
                }
            }

            // Picks happen at most once per 60 updates. cooldown drops every update, even while
            // travelling, so it can go negative and the next idle update picks at once.
            if(cooldown <= 0) {
                pickDestination();
                cooldown = 60;
            }
        }

        cooldown--;
        return this;
    }

    public void onEnter() {
        pickDestination();
    }

    public ActorState onArrival(Star star) {
        // At the final destination the actor stops and picks anew, yet the star may still hand it
        // a different state.
        if(star == actor.getFinalDestination()) {
            actor.stop();
            pickDestination();
        }

        ActorState state = actor.getAppropriateNewStateFor(star);
        if(state == null) {
            return this;
        }
        return state;
    }

    public final void pickDestination() {
        Star dest = actor.findStarOfInterest();

        // With no star of interest, or the same star the actor is at, the final destination is
        // left unchanged.
        if(dest != null && dest != actor.getLocation()) {
            actor.setFinalDestination(dest);
        }
    }
}
