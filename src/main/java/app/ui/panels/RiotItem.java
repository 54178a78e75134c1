/*
 * A text button that sets every empire in GalaxyManager.empires to RIOTING; the target argument is
 * ignored.
 */
package app.ui.panels;

import game.core.Empire;
import game.core.EmpirePhase;
import game.core.GalaxyManager;

/** Sets every empire to rioting when activated. */
public class RiotItem extends Panel.TextButton {
	public RiotItem(Target target, Object text) {
		super(text);
	}

	@Override
	public void activate() {
		for (Empire empire : GalaxyManager.empires) {
			empire.setState(EmpirePhase.RIOTING);
		}
	}
}
