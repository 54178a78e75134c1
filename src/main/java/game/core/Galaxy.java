package game.core;

import com.badlogic.gdx.graphics.Texture;

import java.util.Collections;
import java.util.List;

/**
 * A galaxy shape: it places the stars of a new galaxy and reports the galaxy's extent. The older
 * code names its members one way (CompositeGalaxy, MapData), BitmapMap another; each pair below is
 * one member under two names, and a galaxy implements either name of each pair.
 */
public interface Galaxy {
    String name();

    /**
     * Half the width of the galaxy, for the current Game.starCountTarget.
     */
    default float getWidth() {
        return getScaledSpacing();
    }

    /**
     * Half the height of the galaxy, for the current Game.starCountTarget.
     */
    default float getHeight() {
        return getSpacing();
    }

    default float getScaledSpacing() {
        return getWidth();
    }

    default float getSpacing() {
        return getHeight();
    }

    /**
     * World units per unit of the map's location coordinates, which are recorded relative to the
     * galaxy's half extent.
     */
    default float getScale() {
        return getHeight();
    }

    /**
     * Places one new star. Call reset() after changing Game.starCountTarget.
     */
    default Star generateStar() {
        return pickRandomStar();
    }

    default Star pickRandomStar() {
        return generateStar();
    }

    /**
     * One star for a preview; it is not added to the galaxy.
     */
    default Star sampleStar() {
        return generateStar();
    }

    /**
     * Recomputes the extent from Game.starCountTarget and starts placing afresh.
     */
    void reset();

    /**
     * Rebuilds what a saved galaxy does not keep, after loading.
     */
    default void restore() {
    }

    default boolean isPreviewable() {
        return true;
    }

    default boolean isSelectable() {
        return true;
    }

    default Inspectable createInspector() {
        return getInspector();
    }

    default Inspectable getInspector() {
        return null;
    }

    /**
     * Called when the galaxy is chosen for the next game.
     */
    default void onSelected() {
    }

    /**
     * Turns off the map overlays that would hide this galaxy's picture.
     */
    default void disableOverlays() {
    }

    /**
     * Called when the galaxy is no longer the chosen one, so its settings take effect.
     */
    default void onDeselected() {
        onDeselect();
    }

    default void onDeselect() {
    }

    default String getSubtitle() {
        return getDescription();
    }

    default String getDescription() {
        return null;
    }

    default String getInfo() {
        return getSubtitle();
    }

    /**
     * Absolute paths of the files this galaxy reads, to share with the map.
     */
    default List<String> getExtraFiles() {
        return getSourcePaths();
    }

    default List<String> getSourcePaths() {
        return Collections.emptyList();
    }

    default Texture getIcon() {
        return null;
    }

    /**
     * The picture drawn behind the galaxy, if any.
     */
    default Texture getTexture() {
        return getIcon();
    }

    default boolean hasTerrain() {
        return false;
    }

    default boolean isFractal() {
        return hasTerrain();
    }

    /**
     * Whether the stars move along paths.
     */
    default boolean isMoving() {
        return false;
    }
}
