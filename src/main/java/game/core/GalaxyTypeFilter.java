package game.core;

import java.util.function.Predicate;

/**
 * Filters for the galaxy types that menus offer.
 */
public final class GalaxyTypeFilter {
    public static final Predicate<GalaxyType> selectable = GalaxyType::isSelectable;
}
