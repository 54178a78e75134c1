package app.ui.menu;

import game.core.Star;

import java.util.function.Consumer;

/**
 * Removes each star it receives from the handler's live selection; used on shift-drag.
 */
public final class SelectedStarRemover implements Consumer {
    public final StarSelectionTool.StarSelectionHandler selection;

    @Override
    public final void accept(Object o) {
        Star star = (Star) o;
        selection.selected.remove(star);
    }

    public SelectedStarRemover(StarSelectionTool.StarSelectionHandler selection) {
        this.selection = selection;
    }
}
