package app.ui.panels;

import app.ui.panels.Panel.TextButton;
import game.core.GalaxyManager;
import game.core.Star;

/**
 * Menu entry that gives every star of the galaxy an owner created from the
 * neutral empire.
 *
 */
public class ApplyAllAction extends TextButton {

	public ApplyAllAction(Target target, Object text) {
		super(text);
	}

	@Override
	public void activate() {
		// Each star gets its own separate empire, created at that star from the neutral empire.
		for(Star star : GalaxyManager.stars) {
			star.setOwner(GalaxyManager.createEmpireAt(GalaxyManager.neutralEmpire, star));
		}
	}

}
