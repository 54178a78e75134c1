/*
 * Button that gives the PLOTARMOR trait to every person in Game.dynasties when activated.
 */
package app.ui.panels;

import game.core.CrewTrait;
import game.core.Game;
import game.core.Person;

public class PlotArmorButton extends Panel.TextButton {
	public PlotArmorButton(Target target, Object label) {
		super(label);
	}

	@Override
	public void activate() {
		for (Person person : Game.dynasties) {
			person.addTrait(CrewTrait.PLOTARMOR);
		}
	}
}
