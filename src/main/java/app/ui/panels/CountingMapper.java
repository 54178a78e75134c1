/*
 * Turns each Disease into a CultureView entry that pairs it with how many of Game.stars pass an
 * OwnerPredicate built for that disease, counted by streaming over all stars.
 */
package app.ui.panels;

import game.core.Disease;
import game.core.Game;

import java.util.function.Function;

public final class CountingMapper
implements Function {
    public final CultureView panel;

    @Override
    public final Object apply(Object object) {
        CultureView culturesPanel = this.panel;
        Disease disease = (Disease)object;
        // The entry is an inner-class instance bound to the stored panel, and the long stream
        // count is cast to int.
        return culturesPanel.new CultureEntry(disease, (int)Game.stars.stream().filter(new OwnerPredicate(disease)).count());
    }

    public CountingMapper(CultureView culturesPanel) {
        this.panel = culturesPanel;
    }
}
