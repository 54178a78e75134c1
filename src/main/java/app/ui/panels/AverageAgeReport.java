/*
 * Sums a value from PopulationSum over all dynasties, divides by the dynasty count, and shows the
 * result divided by 1000 as millennia.
 */
package app.ui.panels;

import util.text.Strings;
import game.core.Game;

public class AverageAgeReport extends Panel.TextButton {

	public AverageAgeReport(Target subject, Object cause) {
		super(cause);
	}

	@Override
	public void activate() {
		int totalAge = Game.dynasties.stream().reduce(0, PopulationSum.INSTANCE, Integer::sum);
		// An empty dynasty list yields 0 rather than dividing by zero.
		float averageAge = Game.dynasties.isEmpty() ? 0f : (float) totalAge / (float) Game.dynasties.size();
		Game.showMessage("Average age", Strings.builder("The new average age of a person in the galaxy is: ").append(averageAge / 1000f).append(" millennia").toString(), null,
				0, null, true);
	}
}
