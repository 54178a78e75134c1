package app.ui;

import game.core.Star;

import java.util.function.Predicate;

/**
 * Star tests for the build panel.
 */
public final class Predicates {
    /** A star whose natives let its owner build their ship design. */
    public static final Predicate<Star> ALLOWED = star -> star.natives != null;

    private Predicates() {
    }
}
