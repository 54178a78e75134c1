/*
 * Menu entry that shows a fixed text as a LabelWidget, built from the region the Renderer supplies
 * for that text, with no tooltip.
 */
package app.ui.menu;

import game.core.Renderer;
import app.ui.panels.LabelWidget;
import app.ui.panels.Widget;

public class LabelOption implements EditorOption {
    public String text;

    public LabelOption(String text, int i, int i2) {
        this.text = text;
    }

    @Override
    public Widget createWidget(boolean j) {
        return new LabelWidget(Renderer.getRegion(text),
                50,
                50,
                5);
    }

    @Override
    public String getTooltip() {
        return null;
    }
}
