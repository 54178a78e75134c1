/*
 * Shared raw Function returning the first element of an Object[] argument, cast to String.
 */
package game.core;

import java.util.function.Function;

public final class FirstStringFunction implements Function {
    public static final FirstStringFunction INSTANCE = new FirstStringFunction();

    @Override
    public final Object apply(Object that) {
        return (String) ((Object[]) that)[0];
    }
}
