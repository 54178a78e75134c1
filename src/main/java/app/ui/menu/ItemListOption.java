package app.ui.menu;

import game.core.ListEntry;
import game.core.panels.Widget;

import java.util.List;

/**
 * Menu entry showing a list; subclasses override onItemSelected to react to a pick by index.
 */
public class ItemListOption implements MenuEntry {
    public List<ListEntry> items;

    public ItemListOption(List<ListEntry> items) {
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
