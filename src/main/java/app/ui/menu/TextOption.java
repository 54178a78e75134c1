/*
 * Menu option describing a FollowRow: a label, an enabled flag, a size and a tooltip string, which
 * getTooltip returns from the value field.
 */
package app.ui.menu;

import game.core.ActiveMode;
import game.core.Display;
import app.ui.panels.FollowRow;
import app.ui.panels.Widget;

public class TextOption implements EditorOption {
    private static final int DEFAULT_WIDTH = 230;

    public TextOption(String label, boolean subType, String tooltip) {
        this.label = label;
        this.enabled = subType;
        this.width = DEFAULT_WIDTH;
        // Height is 80% of the current display's height, cut to an int; a 1000-pixel display gives
        // 800.
        this.height = (int) (((Display) ActiveMode.current).height * 0.8f);
        this.value = tooltip;
    }

    @Override
    public Widget createWidget(boolean j) {
        return new FollowRow(this, j);
    }

    @Override
    public String getTooltip() {
        return value;
    }

    public void applySetting(boolean b) {
        throw new NullPointerException();
    }

    public final String label;
    public boolean enabled;
    public String value;
    public int width;
    public int height;

    /**
     * Full form that takes the size directly instead of the 230-wide default.
     */
    public TextOption(String label,
                       boolean enabled,
                       int width, int height,
                       String tooltip)
    {
        this.label = label;
        this.enabled = enabled;
        this.width = width;
        this.height = height;
        this.value = tooltip;
    }
}
