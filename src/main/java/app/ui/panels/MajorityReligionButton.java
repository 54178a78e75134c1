/*
 * Religion button for a star's majority faith. A touch opens a choice dialog listing every
 * Religion value, and a ReligionPickListener applies the pick to the registry's star.
 */
package app.ui.panels;

import game.core.Game;

import java.util.ArrayList;
import java.util.Arrays;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.Religion;

public class MajorityReligionButton extends ReligionButton {
	public final ShipRegistry registry;

	public MajorityReligionButton(ShipRegistry registry, Religion religion, int width, int height, String horizontalAlignment, GalColor verticalAlignment) {
		super(religion, width, height, horizontalAlignment, verticalAlignment);
		this.registry = registry;
	}

	@Override
	public void onTouchDown(double x, double y) {
		super.onTouchDown(x, y);
		ArrayList<Object> options = new ArrayList<>();
		options.addAll(Arrays.asList(Religion.values()));

		ChoiceDialog picker = Game.showDialog(
				"Change of heart",
				"Choose the new faith for this star",
				options,
				0,
				null,
				true);

		// showDialog may return null; then no listener is attached and nothing changes.
		if (picker != null) {
			picker.listeners2.add(new ReligionPickListener(this));
		}
	}
}
