/*
 * Shared consumer that adds each LocationSelectedEffect to GalaxyManager.effects;
 * StarSelectionTool uses it right after building highlights for the selected stars.
 */
package app.ui.menu;

import game.core.GalaxyManager;

import java.util.function.Consumer;

import mirebex.galimulator.effects.LocationSelectedEffect;

public final class EffectRegistrar implements Consumer {
    public static final EffectRegistrar INSTANCE = new EffectRegistrar();

    @Override
    public final void accept(Object o) {
        LocationSelectedEffect effect = (LocationSelectedEffect) o;
        GalaxyManager.effects.add(effect);
    }
}
