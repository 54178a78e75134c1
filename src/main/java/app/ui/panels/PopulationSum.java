/*
 * Reduction step that adds each person's age to a running total; the accumulator must be a boxed
 * Integer.
 */
package app.ui.panels;

import game.core.Person;

import java.util.function.BiFunction;

public final class PopulationSum implements BiFunction {
	
	public static final PopulationSum INSTANCE = new PopulationSum();

	@Override
	public final Object apply(final Object acc, final Object next) {
		return ((int) acc) + ((Person) next).getAge();
	}
}
