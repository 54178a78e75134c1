/*
 * Menu option whose widget is a ColorPickerButton built from the stored color and cell size, with
 * a fixed 40 as the third argument; it has no tooltip.
 */
package app.ui.menu;

import app.ui.panels.ColorPickerButton;
import app.ui.panels.Widget;

import mirebex.galimulator.GalColor;

public class ColorOption implements EditorOption {
    public GalColor color;
    public int size;

    public ColorOption(GalColor color,
                       int cellSize,
                       int columns,
                       String s) {
        this.color = color;
        this.size = cellSize;
    }

    @Override
    public Widget createWidget(boolean j) {
        ColorPickerButton button = new ColorPickerButton(color, size, 40);
        return button;
    }

    @Override
    public String getTooltip() {
        return null;
    }
}
