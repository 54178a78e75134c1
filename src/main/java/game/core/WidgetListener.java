package game.core;

import app.ui.panels.Widget;

/**
 * Hears the events a widget fires: closed, resized, or a redraw forced.
 */
public interface WidgetListener {
    void onEvent(Widget.WidgetEvent e);
}
