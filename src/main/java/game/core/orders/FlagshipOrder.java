package game.core.orders;

/**
 * Fly straight to the point under the finger, off the lanes if need be, and wait there.
 */
public class FlagshipOrder extends Order {
	public FlagshipOrder() {
		super("Move", OrderTarget.Kind.LOCATION);
	}
}
