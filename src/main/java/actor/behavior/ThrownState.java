/*
 * Flings the actor with the given force on entry and, being uninterruptible, holds until its speed
 * drops below a fifth of its max speed, then returns the default state.
 */
package actor.behavior;

import mirebex.galimulator.actors.StateActor;

public class ThrownState extends ActorState
{
    public final float force;

    public ThrownState(StateActor actor, float force)
    {
        super(actor, "Being thrown about");

        this.force = force;
    }

    @Override
    public ActorState update() {
        super.update();

        // With a max speed of 10, the state ends once speed is under 2.
        if (actor.getSpeed() < actor.getMaxSpeed() / 5)
        {
            return actor.getDefaultState();
        }

        return this;
    }

    @Override
    public void onEnter()
    {
        actor.moveUncontrollably(force);
    }

    @Override
    public boolean canBeInterrupted() { return false; }
}
