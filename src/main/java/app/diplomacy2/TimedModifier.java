/*
 * A labelled modifier that starts at its full value on its creation turn and falls linearly over
 * its duration.
 */
package app.diplomacy2;

import game.core.GalaxyManager;

public class TimedModifier extends TimedEffect
{
    public final int duration;
    public final int maxValue;
    public int startTurn;
    public String text;

    public TimedModifier(Entity forEntity, String t, int dur, int val)
    {
        super(forEntity);

        duration = dur;
        maxValue = val;
        startTurn = GalaxyManager.turn;
        text = t;
    }

    @Override
    public String getText()
    {
        return text;
    }

    @Override
    public int getValue()
    {
        // A value of 40 over 10 turns gives 40 - 5/10*40 = 20 after five turns and 0 after ten.
        return maxValue - (int)((float)(GalaxyManager.turn - startTurn) / (float)duration * (float)maxValue);
    }

    @Override
    public boolean isExpired()
    {
        // Expires only once more than duration turns have passed.
        return startTurn + duration < GalaxyManager.turn;
    }
}
