/*
 * Consumer that appends each given star to the handler's selection list; a plain drag applies it
 * after UnselectedStarFilter drops stars already selected.
 */
package app.ui.menu;

import game.core.Star;

import java.util.function.Consumer;

public final class StarSelector implements Consumer {
    public final StarSelectionTool.StarSelectionHandler selection;

    @Override
    public final void accept(Object o) {
        Star star = (Star) o;
        selection.selected.add(star);
    }

    public StarSelector(StarSelectionTool.StarSelectionHandler selection) {
        this.selection = selection;
    }
}
