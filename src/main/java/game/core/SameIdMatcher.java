/*
 * Raw Predicate matching any Identified whose id equals the stored one's; other argument types
 * throw ClassCastException.
 */
package game.core;

import java.util.function.Predicate;

public final class SameIdMatcher implements Predicate {
    public final Identified arg;

    @Override
    public final boolean test(Object that) {
        Identified id = this.arg;
        return ((Identified) that).id.equals(id.id);
    }

    public SameIdMatcher(Identified id) {
        this.arg = id;
    }
}
