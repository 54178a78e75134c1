package game.core;

/**
 * Something with a numeric id that stays the same for its whole life.
 */
public interface Identifiable {
    int getId();
}
