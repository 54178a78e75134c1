/*
 * On activation, reduces the game's dynasties pairwise with the shared picker and shows the
 * resulting person; an empty collection does nothing.
 */
package app.ui.panels;

import game.core.Game;
import game.core.Person;

public class ActivateFirstButton extends Panel.TextButton {
	
	public ActivateFirstButton(Target launch, Object string) {
		super(string);
	}

	@Override
	public void activate() {
		if (Game.dynasties.size() == 0)
			return;
		Person launch = (Person) Game.dynasties.stream().reduce(LargerPersonPicker.INSTANCE).get();
		if (launch != null)
			Game.showPerson(launch);
	}
	
}
