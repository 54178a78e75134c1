/*
 * Shared function that wraps each star in a new LocationSelectedEffect; StarSelectionTool maps the
 * selection through it to build its highlights.
 */
package app.ui.menu;

import game.core.Star;

import java.util.function.Function;

import mirebex.galimulator.effects.LocationSelectedEffect;

public final class StarToEffectMapper implements Function {
    public static final StarToEffectMapper INSTANCE;

    @Override
    public final Object apply(Object o) {
        Star star = (Star) o;
        LocationSelectedEffect effect = new LocationSelectedEffect(star, "");

        return effect;
    }

    static {
        INSTANCE = new StarToEffectMapper();
    }
}
