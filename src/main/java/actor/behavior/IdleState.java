/*
 * A state without an actor that does nothing on update and reports itself idle.
 */
package actor.behavior;

public class IdleState extends ActorState
{
    public IdleState()
    {
        super(null, "Nothing");
    }

    @Override
    public ActorState update()
    {
        return this;
    }

    @Override
    public boolean isIdle() { return true; }
}
