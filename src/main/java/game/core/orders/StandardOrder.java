package game.core.orders;

/**
 * Go after the actor under the finger, firing every weapon at it if it is hostile.
 */
public class StandardOrder extends Order {
	public StandardOrder() {
		super("Attack", OrderTarget.Kind.HOSTILE_ACTOR);
	}
}
