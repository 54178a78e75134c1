package app.ui;

import game.core.Identified;
import game.core.Star;

import java.util.function.Function;

/**
 * Maps for the build panel.
 */
public final class ShipDesigns {
    /** The natives of a star, whose identity is the ship design they bring. */
    public static final Function<Star, Identified> DESIGN_FOR = star -> star.natives;

    private ShipDesigns() {
    }
}
