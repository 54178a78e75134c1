/*
 * A menu option that arms single-star painting: it tells the owning CultureView to paint the row's
 * culture one star at a time and starts the paint quest.
 */
package app.ui.panels;

import game.core.GalaxyManager;

public class ClosestStarOption extends Panel.TextButton {
	
	public final PaintMenuItem menu;

	public ClosestStarOption(PaintMenuItem menuItem, Object label) {
		super(label);
		this.menu = menuItem;
	}

	@Override
	public void activate() {
		menu.cultureView.paintReligion = true;
		menu.cultureView.paintCulture = menu.entry.culture;
		GalaxyManager.showQuest(menu.cultureView.paintListener, "Paint culture");
	}
}
