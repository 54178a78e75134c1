/*
 * Shared stateless consumer that sets a LocationSelectedEffect not alive; StarSelectionTool runs
 * it over its highlights when the menu closes.
 */
package app.ui.menu;

import java.util.function.Consumer;

import mirebex.galimulator.effects.LocationSelectedEffect;

public final class EffectKiller implements Consumer {
    public static final EffectKiller INSTANCE;

    @Override
    public final void accept(Object o) {
        LocationSelectedEffect effect = (LocationSelectedEffect) o;
        effect.setAlive(false);
    }

    static {
        INSTANCE = new EffectKiller();
    }
}
