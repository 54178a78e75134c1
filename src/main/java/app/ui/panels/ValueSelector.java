package app.ui.panels;

import game.core.ListEntry;
import game.core.panels.ListPicker;

import java.util.List;

/**
 * A ListPicker row of values; a tapped value goes to onSelect by its index.
 */
public class ValueSelector extends ListPicker {

    public ValueSelector(List<? extends ListEntry> entries, int height) {
        super(entries, height);
    }

    @Override
    public void onItemSelected(int index) {
        onSelect(index);
    }

    /**
     * Does nothing by default, so a plain row only shows its values; ScoreSelector edits the
     * picked score.
     */
    public void onSelect(int index) {
    }
}
