package game.core;

import com.badlogic.gdx.math.Vector2;

import java.io.Serializable;

/**
 * A closed track that a star can travel along: pointAt gives the point at a position t, which
 * repeats every getPeriod().
 */
public abstract class Path implements Serializable {
    /**
     * Where the whole path is moved to; OffsetMover shifts it when the map is moved.
     */
    public float x, y;

    /**
     * The shape's own offset from its centre, chosen by each kind of path.
     */
    public float offsetX, offsetY;

    public abstract Vector2 pointAt(float t);

    public abstract float getPeriod();

    /**
     * Moves a path that changes over time on by one step; a fixed path keeps its shape.
     */
    public void advance() {
    }

    /**
     * The point at t on the path as it has been moved.
     */
    public Vector2 positionAt(float t) {
        return pointAt(t).add(x, y);
    }
}
