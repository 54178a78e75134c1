/*
 * Dialog callback that writes the chosen Religion to the button's star as its majority religion
 * and marks the button pressed.
 */
package app.ui.panels;

import mirebex.galimulator.Religion;

public class ReligionPickListener implements ChoiceDialog.Callback {
	public final MajorityReligionButton button;

	public ReligionPickListener(MajorityReligionButton button) {
		this.button = button;
	}

	@Override
	public void accept(Object option) {
		MajorityReligionButton religionButton = this.button;
		religionButton.registry.star.religion = (Religion) option;
		religionButton.pressed = true;
	}
}
