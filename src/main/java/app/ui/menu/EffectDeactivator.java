/*
 * Shared stateless consumer that marks a LocationSelectedEffect as not alive; StarSelectionTool
 * applies it to its old highlights before building new ones.
 */
package app.ui.menu;

import java.util.function.Consumer;

import mirebex.galimulator.effects.LocationSelectedEffect;

public final class EffectDeactivator implements Consumer {
    public static final EffectDeactivator INSTANCE;

    @Override
    public final void accept(Object o) {
        LocationSelectedEffect effect = (LocationSelectedEffect) o;
        effect.setAlive(false);
    }

    static {
        INSTANCE = new EffectDeactivator();
    }

}
