/*
 * Menu entry that closes open widgets, then floats a DynastyPanel for the menu button's empire at
 * x = screen width - 920, y 200, anchored bottom. A 1920-wide screen gives x 1000.
 */
package app.ui.panels;

import game.core.Empire;
import game.core.GalaxyManager;
import game.core.Renderer;

public class DynastyOption extends Panel.TextButton {
	public final EmpireMenuButton menu;

	public DynastyOption(EmpireMenuButton empireMenuButton, Object item) {
		super(item);
		menu = empireMenuButton;
	}

	@Override
	public void activate() {
		Empire empire = menu.empire;
		GalaxyManager.closeWidgets();
		DynastyPanel dynastyPanel = new DynastyPanel(empire);
		BufferedWidget floating = new BufferedWidget(dynastyPanel, Renderer.getScreenWidth() - 800 - 120.0f, 200.0, Widget.Anchor.BOTTOM);
		GalaxyManager.floatingWidgets.add(floating);
	}
}
