/*
 * Menu entry that hands the empire of its creating menu button to GalaxyManager.showLeaders when
 * activated.
 */
package app.ui.panels;

import game.core.Empire;
import game.core.GalaxyManager;

public class LeadersOption extends Panel.TextButton {
	public final EmpireMenuButton menu;

	public LeadersOption(EmpireMenuButton empireMenuButton, Object item) {
		super(item);
		menu = empireMenuButton;
	}

	@Override
	public void activate() {
		Empire empire = menu.empire;
		GalaxyManager.showLeaders(empire);
	}
}
