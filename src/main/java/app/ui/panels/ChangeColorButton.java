/*
 * Lets the player recolour an empire. activate opens the palette dialog and registers a callback.
 * The callback later sets the empire's base colour and refreshes the owning panel's title colour.
 */
package app.ui.panels;

import com.badlogic.gdx.graphics.Color;

import game.core.Empire;
import game.core.GalaxyManager;

import mirebex.galimulator.GalColor;

/**
 * Opens the palette; the picked colour becomes the empire's colour and the panel's title colour.
 */
public class ChangeColorButton extends Panel.TextButton {
	public final EmpireInfoPanel owner;
	public final Empire empire;

	public ChangeColorButton(EmpireInfoPanel owner, Object label, Empire empire) {
		super(label);
		this.owner = owner;
		this.empire = empire;
	}

	@Override
	public void activate() {
		PalettePicker picker = GalaxyManager.showDialog();
		picker.listeners3.add(new ChoiceDialog.Callback() {
			@Override
			public void accept(Object value) {
				// The picked value is cast to Color; any other type would throw ClassCastException
				// here.
				empire.setBaseColor(new GalColor((Color) value));
				// The panel takes the empire's effective colour, not the base colour just set, so
				// the two may differ.
				owner.color = empire.getEffectiveColor();
			}
		});
	}
}
