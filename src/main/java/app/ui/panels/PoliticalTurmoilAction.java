/*
 * A menu action that gives every star to the result of a separate GalaxyManager.randomEmpire call,
 * or only shows a message when that call returns null.
 */
package app.ui.panels;

import game.core.GalaxyManager;
import game.core.Star;

public class PoliticalTurmoilAction extends Panel.TextButton {
	public PoliticalTurmoilAction(Target b, Object label) {
		super(label);
	}

	@Override
	public void activate() {
		// A null result is taken to mean that no empires exist yet.
		if(GalaxyManager.randomEmpire() == null)
		{
			GalaxyManager.setInfoText("Political turmoil requires some empires in space ...");
		}
		else
		{
			for(Star s : GalaxyManager.stars)
			{
				s.setEmpire(GalaxyManager.randomEmpire());
			}
		}
	}
}
