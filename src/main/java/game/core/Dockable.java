package game.core;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.io.Serializable;

/**
 * Anything that sits at a point on the map and takes part in the loop: actors, effects,
 * artifacts and sprawls. Each tick the loop calls activity(), then draw(), and removes the item
 * once isAlive() turns false.
 */
public abstract class Dockable implements Serializable {
    public static final long serialVersionUID = 1L;

    public double x, y;

    /**
     * Textures are not saved; the subclasses look theirs up again.
     */
    public transient TextureRegion itemTexture;

    public abstract void activity();

    public abstract void draw();

    public abstract boolean isAlive();

    public float getX() {
        return (float) x;
    }

    public float getY() {
        return (float) y;
    }

    public Vector2 getPosition() {
        return new Vector2(getX(), getY());
    }

    public Vector2 getCoordinates() {
        return new Vector2(getX(), getY());
    }

    public float getDistanceToPoint(float x, float y) {
        return Vector2.dst(getX(), getY(), x, y);
    }

    public float getDistanceToActor(Dockable other) {
        return getDistanceToPoint(other.getX(), other.getY());
    }

    /**
     * Drawn behind the stars (ambient particles).
     */
    public boolean showInBackground() {
        return false;
    }

    /**
     * Drawn over the map and the widgets.
     */
    public boolean showInForeground() {
        return false;
    }

    /**
     * Drawn with a fixed screen camera instead of the map camera.
     */
    public boolean useFixedCamera() {
        return false;
    }
}
