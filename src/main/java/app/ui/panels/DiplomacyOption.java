/*
 * Menu entry that opens an EmpireRelations details view for the menu button's empire.
 * requireNonNull makes a missing empire fail with NullPointerException before anything opens.
 */
package app.ui.panels;

import game.core.Empire;
import game.core.EmpireRelations;
import game.core.GalaxyManager;

import java.util.Objects;

public class DiplomacyOption extends Panel.TextButton {
	public final EmpireMenuButton menu;

	public DiplomacyOption(EmpireMenuButton empireMenuButton, Object item) {
		super(item);
		menu = empireMenuButton;
	}

	@Override
	public void activate() {
		Empire empire = menu.empire;
		Objects.requireNonNull(empire);
		GalaxyManager.openDetails(new EmpireRelations(empire), true, null, false);
	}
}
