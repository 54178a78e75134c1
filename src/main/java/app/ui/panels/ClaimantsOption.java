package app.ui.panels;

import game.core.Claim;
import game.core.Empire;
import game.core.GalaxyManager;
import game.core.Job;
import game.core.Person;

import java.util.Vector;

/**
 * Lists the living people who hold a claim to the menu's empire's throne, each with its claim
 * score and standing; tapping one opens that person.
 */
public class ClaimantsOption extends Panel.TextButton {
	public final EmpireMenuButton menu;

	public ClaimantsOption(EmpireMenuButton empireMenuButton, Object item) {
		super(item);
		menu = empireMenuButton;
	}

	@Override
	public void activate() {
		Empire empire = menu.empire;
		final Job throne = empire.helper.job;
		Vector<Panel.Item> items = new Vector<>();

		// Without a ruling office (outside dynasty mode) nobody can claim it.
		if (throne != null) {
			for (final Person person : GalaxyManager.dynasties) {
				if (person.alive && person != throne.holder && Claim.find(person, throne) != null) {
					items.add(new Panel.InfoPanel(person, throne, false) {
						@Override
						public void activate() {
							GalaxyManager.selectPerson(person);
						}
					});
				}
			}
		}

		if (items.isEmpty()) {
			items.add(new Panel.TextButton("Nobody claims the throne of " + empire.name) {
				@Override
				public void activate() {
				}
			});
		}
		GalaxyManager.showMenu(items, BoxLayout.Axis.VERTICAL, null);
	}
}
