/*
 * Menu row that lays out one or two icon meters side by side. createWidget builds an anonymous
 * widget with a horizontal BoxLayout holding an optional leading spacer and the first Meter. When
 * a second icon is set, a gap of spacing and the second Meter follow. The layout's size becomes
 * the widget's size, and drawing only paints the highlight.
 */
package app.ui.menu;

import game.core.Icon;
import app.ui.panels.BoxLayout;
import app.ui.panels.Meter;
import app.ui.panels.Spacer;
import app.ui.panels.Widget;

public class RowOption implements EditorOption {
    /**
     * One-icon form: second stays null and width is 0, so no leading spacer is added.
     */
    public RowOption(Icon first, int spacing, int height, float scale, String s) {
        this.first = first;
        this.second = null;
        this.spacing = spacing;
        this.height = height;
        this.scale = scale;
        this.width = 0;
    }

    @Override
    public Widget createWidget(boolean j) {
        return new Widget() {
            {
                sizeMode = SizeMode.LAYOUT;
                layout = new BoxLayout(BoxLayout.Axis.HORIZONTAL, camera);

                // Half of width minus the margins goes before the meters. For width 200, spacing
                // 10 and two icons, the margins are 30 and the spacer is (200 - 30) / 2 = 85.
                if (RowOption.this.width > 0) {
                    int margins = RowOption.this.spacing;
                    if (RowOption.this.second != null) {
                        margins *= 3;
                    }
                    int unusedSpace = (RowOption.this.width - margins) / 2;
                    addChild(new Spacer(unusedSpace, 0));
                }

                addChild(new Meter(RowOption.this.first, RowOption.this.spacing, RowOption.this.height, RowOption.this.scale, false));
                if (RowOption.this.second != null) {
                    addChild(new Spacer(RowOption.this.spacing, 0));
                    addChild(new Meter(RowOption.this.second, RowOption.this.spacing, RowOption.this.height, RowOption.this.scale, false));
                }

                // Children are laid out after all have been added, so getWidth and getHeight
                // report the finished row.
                layout.layoutChildren();
            }

            @Override
            public int getHeight() {
                return layout.getHeight();
            }

            @Override
            public int getWidth() {
                return layout.getWidth();
            }

            @Override
            public void draw2() {
                drawHighlight();
            }
        };
    }

    @Override
    public String getTooltip() {
        return null;
    }

    public final Icon first, second;
    public final int spacing;
    public final int height;
    public final int width;
    public final float scale;

    public RowOption(Icon first, Icon second, int spacing, int height, float scale, String a, int width) {
        this.first = first;
        this.second = second;
        this.spacing = spacing;
        this.height = height;
        this.scale = scale;
        this.width = width;
    }
}
