/*
 * Assigns a random religion to every star and every empire in the galaxy when activated.
 */
package app.ui.panels;

import game.core.Empire;
import game.core.GalaxyManager;
import game.core.Star;

import mirebex.galimulator.Religion;

public class RandomizeReligionAction extends Panel.TextButton {
    public RandomizeReligionAction(Target target, Object labelItem) {
        super(labelItem);
    }

    @Override
    public void activate() {
        for (Star star : GalaxyManager.stars) {
            star.religion = Religion.getRandomReligion();
            // The field assignment and setReligion each draw separately, so the value passed
            // through setReligion is the second draw.
            star.setReligion(Religion.getRandomReligion());
        }

        for (Empire empire : GalaxyManager.empires) {
            empire.religion = Religion.getRandomReligion();
        }
    }
}
