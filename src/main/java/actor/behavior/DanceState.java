/*
 * Celebration state: entering it starts the actor moving in widening circles, and update keeps
 * this state indefinitely.
 */
package actor.behavior;

import mirebex.galimulator.actors.StateActor;

public class DanceState extends ActorState
{
    public DanceState(StateActor actor)
    {
        super(actor, "Dance for Joy");
    }

    @Override
    public ActorState update() {
        super.update();

        return this;
    }

    @Override
    public void onEnter()
    {
        actor.moveInWideningCircles();
    }
}
