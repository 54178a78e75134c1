/*
 * Menu entry that opens the factions view for the empire of the button that created it.
 */
package app.ui.panels;

import game.core.GalaxyManager;

public class FactionsOption extends Panel.TextButton {
	public final EmpireMenuButton menu;

	public FactionsOption(EmpireMenuButton empireMenuButton, Object item) {
		super(item);
		menu = empireMenuButton;
	}

	@Override
	public void activate() {
		GalaxyManager.showFactions(menu.empire);
	}
}
