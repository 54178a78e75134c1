package app.ui.panels;

import app.ui.panels.Panel.TextButton;
import game.core.Empire;
import game.core.GalaxyManager;
import game.core.Star;

/**
 * Menu entry that hands every star of the given empire to the neutral empire.
 *
 */
public class AssignFactionAction extends TextButton {

	public final Empire faction;

	public AssignFactionAction(EmpireInfoPanel outerPanel, Object text, Empire faction) {
		super(text);
		this.faction = faction;
	}

	@Override
	public void activate() {
		// Every star owned by faction is handed to the neutral empire.
		for(Star star : GalaxyManager.starsOf(faction)) {
			star.setOwner(GalaxyManager.neutralEmpire);
		}
	}

}
