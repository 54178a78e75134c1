/*
 * Function returning element 1 of an Object[] as an Integer. It throws on shorter arrays or on a
 * non-Integer element.
 */
package game.core;

import java.util.function.Function;

public final class SecondElementExtractor implements Function {

    public static final SecondElementExtractor INSTANCE = new SecondElementExtractor();

    public final Object apply(Object obj) {
        final Object[] arr = (Object[])obj;

        return ((Integer)arr[1]);
    }
}
