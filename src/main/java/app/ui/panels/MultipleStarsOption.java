/*
 * A menu option that arms area painting: it tells the owning CultureView to paint the row's
 * culture on every star near the pointer and starts the paint quest.
 */
package app.ui.panels;

import game.core.GalaxyManager;

public 	class MultipleStarsOption extends Panel.TextButton {
	
	public final PaintMenuItem menu;

	public MultipleStarsOption(PaintMenuItem menuItem, Object label) {
		super(label);
		this.menu = menuItem;
	}

	@Override
	public void activate() {
		menu.cultureView.paintReligion = false;
		menu.cultureView.paintCulture = menu.entry.culture;
		GalaxyManager.showQuest(menu.cultureView.paintListener, "Paint culture");
	}
}
