package game.core;

import app.diplomacy2.Entity;

/**
 * Names for the opinion model under game.core: Relations.TimedModifier is the ledger's
 * app.diplomacy2.TimedModifier.
 */
public class Relations
{
    public static class TimedModifier extends app.diplomacy2.TimedModifier
    {
        public TimedModifier(Entity forEntity, String text, int duration, int value)
        {
            super(forEntity, text, duration, value);
        }
    }
}
