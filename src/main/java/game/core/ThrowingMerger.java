/*
 * BinaryOperator that never returns. Non-Integer arguments throw ClassCastException, and two
 * Integers throw IllegalStateException with message ERROR.
 */
package game.core;

import java.util.function.BinaryOperator;

public final class ThrowingMerger implements BinaryOperator {

    public static final ThrowingMerger INSTANCE = new ThrowingMerger();

    public final Object apply(Object obj, Object obj1) {
        final Integer integer = (Integer)obj;
        final Integer integer1 = (Integer)obj1;
        throw new IllegalStateException("ERROR");
    }
}
