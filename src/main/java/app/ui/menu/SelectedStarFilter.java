package app.ui.menu;

import game.core.Star;

import java.util.function.Predicate;

/**
 * Passes only stars already in the selection; used before removing them on shift-drag.
 */
public final class SelectedStarFilter implements Predicate {
    public final StarSelectionTool.StarSelectionHandler selection;

    @Override
    public final boolean test(Object o) {
        Star star = (Star) o;
        return selection.selected.contains(star);
    }

    public SelectedStarFilter(StarSelectionTool.StarSelectionHandler selection) {
        this.selection = selection;
    }
}
