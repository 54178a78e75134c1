package app.ui.menu;

import game.core.Star;

import java.util.function.Predicate;

/**
 * Passes only stars not yet selected, so adding on drag never inserts duplicates.
 */
public final class UnselectedStarFilter implements Predicate {
    public final StarSelectionTool.StarSelectionHandler selection;

    @Override
    public final boolean test(Object o) {
        Star star = (Star) o;
        return !selection.selected.contains(star);
    }

    public UnselectedStarFilter(StarSelectionTool.StarSelectionHandler selection) {
        this.selection = selection;
    }
}
