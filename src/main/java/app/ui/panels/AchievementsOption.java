/*
 * Menu entry that closes open widgets, then floats an AchievementsPanel for the menu button's
 * empire at x = screen width - 770, y 200, anchored bottom. On a 1920-wide screen, x is 1150.
 */
package app.ui.panels;

import game.core.Empire;
import game.core.GalaxyManager;
import game.core.Renderer;

public class AchievementsOption extends Panel.TextButton {
	public final EmpireMenuButton menu;

	public AchievementsOption(EmpireMenuButton empireMenuButton, Object item) {
		super(item);
		menu = empireMenuButton;
	}

	@Override
	public void activate() {
		Empire empire = menu.empire;
		GalaxyManager.closeWidgets();
		AchievementsPanel achievementsPanel = new AchievementsPanel(empire);
		BufferedWidget floating = new BufferedWidget(achievementsPanel, Renderer.getScreenWidth() - 650 - 120.0f, 200.0, Widget.Anchor.BOTTOM);
		GalaxyManager.floatingWidgets.add(floating);
	}
}
