/*
 * Shows a message inside a single button and keeps it open while a global input listener is
 * pending. Touching the panel calls GalaxyManager.removeQuest on the listener. Each layout pass
 * checks GalaxyManager.monsterLists and fires WIDGET_CLOSED once the listener is gone. Disposal
 * first notifies the listener through onClosed, then removes it again.
 */
package app.ui.panels;

import util.text.Strings;

import game.core.ActiveMode;
import game.core.Display;
import game.core.GalaxyManager;
import game.core.GlobalInputListener;
import game.core.Renderer;

import mirebex.galimulator.GalColor;

/**
 * A panel that shows a message with a button that cancels the pending input listener.
 */
public class CancelableMessagePanel extends Widget {
    public final GlobalInputListener callback;

    public CancelableMessagePanel(GlobalInputListener callback, String message) {
        super();

        this.layout = new LayoutSpec(LayoutSpec.Orientation.VERTICAL, camera);

        this.callback = callback;

        this.addChild(new Button(Renderer.PatchKind.BUTTON3, 600, this.getHeight(), Strings.concat(message, "\nTap this button to cancel"),
                Renderer.FontKind.FRIENDLY, GalColor.WHITE, GalColor.BLUE, 10));
    }

    @Override
    public void onTouchDown(double u, double v) {
        GalaxyManager.removeQuest(callback);
    }

    @Override
    public void layoutChildren() {
        super.layoutChildren();
        // Closing follows the listener's membership in monsterLists, so a listener that removes
        // itself, as PlaceTapListener does, also closes this panel.
        if (!GalaxyManager.monsterLists.contains(callback)) {
            this.fireEvent(WidgetEvent.WIDGET_CLOSED);
        }
    }

    @Override
    public void dispose() {
        callback.onClosed();
        GalaxyManager.removeQuest(callback);
        super.dispose();
    }

    @Override
    public void draw2() {
        this.drawHighlight();
    }

    @Override
    public boolean isClosed() {
        return true;
    }

    @Override
    public int getHeight() {
        return (int) (((Display)ActiveMode.current).lineHeight * 2.5f);
    }

    @Override
    public int getWidth() {
        return 600;
    }
}
