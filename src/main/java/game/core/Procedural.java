package game.core;

/**
 * Something whose details are generated at random and can be thrown away to be generated again.
 */
public interface Procedural {
    void reset();
}
