/*
 * Turns the step button off when a WIDGET_CLOSED event arrives; the constructor's widget argument
 * is not kept.
 */
package app.ui.panels;

import game.core.GalaxyManager;
import game.core.WidgetListener;

public class WidgetCloseListener implements WidgetListener {

	public WidgetCloseListener(Widget w) {

	}

	@Override
	public void onEvent(Widget.WidgetEvent e) {
		if(e == Widget.WidgetEvent.WIDGET_CLOSED) {
			GalaxyManager.setStepButton(false);
		}
	}
}
