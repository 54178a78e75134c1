/*
 * Menu entry that shows its title through a TextLabel2 with fixed size settings and black and
 * semi-opaque colors, and has no tooltip.
 */
package app.ui.menu;

import app.ui.panels.TextLabel2;
import app.ui.panels.Widget;
import game.core.Renderer;

import mirebex.galimulator.GalColor;

public class TitleItem implements EditorOption {

    public String text;

    @Override
    public Widget createWidget(boolean enabled) {
        return new TextLabel2(text, 700, -1, GalColor.BLACK, GalColor.SEMI_OPAQUE, false, Renderer.FontKind.FRIENDLY, 8);
    }

    @Override
    public String getTooltip() {
        return null;
    }



    public TitleItem(String title, int width) {
        this.text = title;

    }
}
