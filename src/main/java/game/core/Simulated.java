package game.core;

/**
 * Something the game loop runs each tick.
 */
public interface Simulated extends Identifiable {
    void activity();

    void draw();

    boolean isAlive();
}
