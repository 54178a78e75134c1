/*
 * Declares callbacks for app-wide key, tap and pan input, each returning a boolean, plus an
 * optional close hook.
 */
package game.core;

/**
 * Receives global input events.
 */
public interface GlobalInputListener {

    /**
     * Does nothing by default, so implementers override it only if they react to closing.
     */
    default void onClosed(){}

    boolean globalKeyDown(float tappedX, float tappedY);

    boolean globalTap(float tappedX, float tappedY);

    /**
     * Takes the pan movement as deltas, while the other callbacks take coordinates.
     */
    boolean globalPan(float deltaX, float deltaY);

    boolean globalPanStop(float tappedX, float tappedY);
}
