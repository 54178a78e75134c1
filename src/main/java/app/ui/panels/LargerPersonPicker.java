/*
 * Picks the older of two people by getAge and returns the second on a tie, so reducing a list with
 * it yields the oldest person, the last one among equals.
 */
package app.ui.panels;

import game.core.Person;
import java.util.function.BinaryOperator;

public final class LargerPersonPicker implements BinaryOperator<Person> {
    public static final LargerPersonPicker INSTANCE = new LargerPersonPicker();

    @Override
    public final Person apply(final Person a, final Person b) {
        return a.getAge() <= b.getAge() ? b : a;
    }
}
