/*
 * List picker sized to the current display's height; it forwards each picked item index to its
 * ItemListOption.
 */
package app.ui.menu;

import game.core.ActiveMode;
import game.core.Display;
import game.core.panels.ListPicker;

import java.util.List;

public class ItemListPicker extends ListPicker {
    public final ItemListOption owner;

    public ItemListPicker(ItemListOption owner, List items) {
        super(items, ((Display)ActiveMode.current).height);
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int item) {
        owner.onItemSelected(item);
    }
}
