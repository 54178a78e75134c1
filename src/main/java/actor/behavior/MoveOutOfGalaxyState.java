package actor.behavior;

import mirebex.galimulator.actors.StateActor;

/**
 * The Actor keeps accelerating on its current heading. This state never
 * completes.
 */
public class MoveOutOfGalaxyState extends ActorState {

    /**
     * Create a MoveOutOfGalaxyState for an Actor.
     * @param actor         : the Actor to move
     */
    public MoveOutOfGalaxyState(StateActor actor) {
        super(actor, "Move out of galaxy");
    }

    public ActorState update() {
        super.update();

        // Speed grows 1% per update, about 2.7 times over 100 updates.
        actor.accelerate(1.01f);
        actor.move();

        return this;
    }
}
