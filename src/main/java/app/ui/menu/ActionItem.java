/*
 * Base for a button-style menu entry. createWidget builds a TextLabel whose taps call onClick,
 * whose dispatchTap answers with isDragEnabled, and whose drag changes are passed to onToggle.
 * Subclasses supply onClick and may override the other two hooks.
 */
package app.ui.menu;

import app.ui.panels.TextLabel;
import app.ui.panels.Widget;
import game.core.ActiveMode;
import game.core.Display;
import game.core.Renderer;

import mirebex.galimulator.GalColor;

public abstract class ActionItem implements EditorOption {

    public final String label;
    public final GalColor primaryColor;
    public final GalColor secondaryColor;
    public int width;
    public int height;
    public final String description;

    public ActionItem(String label, GalColor primaryColor, GalColor secondaryColor, String description) {
        // Defaults to width 300 and the current Display's row height, so ActiveMode.current must
        // be a Display here.
        this(label, primaryColor, secondaryColor, description, 300, ((Display) ActiveMode.current).rowHeight);
    }

    @Override
    public Widget createWidget(boolean enabled) {
        return new TextLabel(Renderer.PatchKind.BUTTON3, width, height, label, Renderer.FontKind.SPACE, primaryColor, secondaryColor, 3) {

            @Override
            public void onTouchDown(double x, double y) {
                ActionItem.this.onClick();
            }

            @Override
            public boolean dispatchTap(float x, float y) {
                return ActionItem.this.isDragEnabled();
            }

            @Override
            public void setDragging(boolean dragging) {
                // The label's own drag state is updated before the hook is told.
                super.setDragging(dragging);
                ActionItem.this.onToggle(dragging);
            }
        };
    }

    public void onToggle(boolean enabled) {
    }

    public abstract void onClick();

    public boolean isDragEnabled() {
        // By default dispatchTap returns false.
        return false;
    }

    @Override
    public String getTooltip() {
        return description;
    }

    public ActionItem(String label, GalColor primaryColor, GalColor secondaryColor, String description, int width, int height) {
        this.label = label;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.width = width;
        this.height = height;
        this.description = description;
    }
}
