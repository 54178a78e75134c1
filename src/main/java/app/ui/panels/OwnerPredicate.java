package app.ui.panels;

import game.core.Disease;
import game.core.Star;

import java.util.function.Predicate;

public final class OwnerPredicate implements Predicate {
    public final Disease owner;

    public OwnerPredicate(Disease owner) {
        this.owner = owner;
    }

    @Override
    public final boolean test(Object obj) {
        Disease o = owner;
        // Every tested object must be a Star, or the cast throws. The star's culture is compared by
        // identity.
        Star s = (Star) obj;
        return s.getCulture() == o;
    }
}
