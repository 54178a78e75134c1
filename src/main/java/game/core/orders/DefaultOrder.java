package game.core.orders;

/**
 * Travel along the lanes to the star under the finger; the ship takes up its usual duties there.
 */
public class DefaultOrder extends Order {
	public DefaultOrder() {
		super("Travel", OrderTarget.Kind.STAR);
	}
}
