/*
 * Lets the user set the state of a row's religion from a choice dialog. A touch, allowed only in
 * sandbox mode without a player empire, opens a dialog listing every Religion.State. The callback
 * registered on listeners2 casts the chosen value to Religion.State and applies it to the row's
 * religion.
 */
package app.ui.panels;

import java.util.Arrays;
import java.util.Vector;

import game.core.GalaxyManager;
import game.core.Renderer.FontKind;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.Religion;

/**
 * Button that changes the state of the Religion on callback.
 *
 */
public class ReligionStateButton extends TextLabel2 {
	public final ReligionsPanel.ReligionRow row;

	public ReligionStateButton(ReligionsPanel panel,
                               String text,
                               int width,
                               int height,
                               GalColor textColor,
                               GalColor backgrColor,
                               boolean drawOutline,
                               FontKind fontKind,
                               int textMargin, ReligionsPanel.ReligionRow row) {
		super(text, width, height, textColor, backgrColor, drawOutline, fontKind, textMargin);
		this.row = row;
	}

	@Override
	public void onTouchDown(double x, double y) {
		// Only in sandbox mode while the player has no empire. The dialog lists every
		// Religion.State, starting at index 0.
		if (GalaxyManager.sandboxMode && !GalaxyManager.playerState.hasEmpire()) {
			ChoiceDialog dialog = GalaxyManager.showChoiceDialog("Enter new state",
			                                                     "Please enter new state",
			                                                     new Vector<Religion.State>(Arrays.asList(Religion.State.values())),
			                                                     0,
			                                                     null,
			                                                     true);
			// When no dialog comes back, nothing is registered and the touch has no effect.
			if (dialog != null) {
				dialog.listeners2.add(new ChoiceDialog.Callback() {
					@Override
					public void accept(Object value) {
						// The change goes straight to the religion object. The button text, taken
						// from getState().label, changes only when buildTable rebuilds the row.
						row.religion.setState((Religion.State)value);
					}
				});
			}
		}

	}
}
