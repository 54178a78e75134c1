/*
 * Menu entry contract: build a widget, supply a tooltip, and optionally react to closing.
 */
package app.ui.menu;

import app.ui.panels.Widget;

public interface MenuEntry {
    public Widget createWidget(boolean adjust_displacement);

    public default void onClosed() {

    }

    public String getTooltip();
}
