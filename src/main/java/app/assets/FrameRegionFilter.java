/*
 * Accepts a texture-atlas region only when its name contains "frame". One shared INSTANCE serves
 * every caller because the filter holds no state.
 */
package app.assets;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.function.Predicate;

import mirebex.galimulator.actors.JsonStateActor;

public final class FrameRegionFilter implements Predicate {

    public static final FrameRegionFilter INSTANCE = new FrameRegionFilter();

    @Override
    public final boolean test(Object region) {

        int initialValue = JsonStateActor.INITIAL_VALUE;
        // The cast throws ClassCastException for anything that is not an AtlasRegion.
        return ((TextureAtlas.AtlasRegion) region).name.contains("frame");
    }
}
