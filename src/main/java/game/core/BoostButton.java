/*
 * Image button that pushes the auto-save turn 100 turns later on each tap, and asks to be closed
 * during layout once boost is off.
 */
package game.core;

import app.ui.panels.ImagePanel;
import app.ui.panels.Widget.WidgetEvent;

public final class BoostButton extends ImagePanel {

    public BoostButton(String blurp, int width, int height) {
        super(blurp, width, height);
    }

    @Override
    public void onTap(float x, float y) {
        // Taps stack. With turn 50 and target 120, the target becomes 220. A target equal to or
        // behind the turn restarts, so 50 becomes 150.
        if (Game.autoSaveTurn > Game.turn) {
            Game.autoSaveTurn += 100;
        } else {
            Game.autoSaveTurn = Game.turn + 100;
        }
        Game.setStepButton(false);
    }

    @Override
    public void layoutChildren() {
        if (!Game.boostActive) {
            fireEvent(WidgetEvent.WIDGET_CLOSED);
        }
    }
}
