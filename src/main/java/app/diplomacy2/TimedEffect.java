/*
 * A modifier bound by id to the empire it concerns, which can expire.
 */
package app.diplomacy2;

import game.core.Empire;

public abstract class TimedEffect extends Modifier
{
    public int ownerId;

    public TimedEffect(Entity e)
    {
        ownerId = ((Empire)e).empireId;
    }

    public abstract boolean isExpired();
}
