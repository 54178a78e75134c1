package app.ui.menu;

import game.core.ListEntry;
import app.ui.panels.Widget;

import java.util.List;

/**
 * Menu entry showing a list; subclasses override onItemSelected to react to a pick by index.
 */
public class ItemListOption implements EditorOption {
    public List<? extends ListEntry> items;

    public ItemListOption(List<? extends ListEntry> items) {
        this.items = items;
    }

    @Override
    public Widget createWidget(boolean j) {
        return new ItemListPicker(this, items);
    }

    @Override
    public String getTooltip() {
        return null;
    }

    /**
     * This method gets called when an item in the list is picked.
     */
    public void onItemSelected(int i) {

    }
}
