/*
 * Predicate that holds when no element of Identified.all satisfies a SameIdMatcher built from the
 * argument. The argument must be an Identified.
 */
package game.core;

import java.util.function.Predicate;

public final class NoneMatchPredicate implements Predicate {

    public static final NoneMatchPredicate INSTANCE = new NoneMatchPredicate();

    public final boolean test(Object obj) {
        final Identified identified = (Identified) obj;
        return Identified.all.stream().noneMatch(new SameIdMatcher(identified));
    }
}
