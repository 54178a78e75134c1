package game.core.orders;

/**
 * Lure a monster to the point under the finger; from there it drifts on as it likes.
 */
public class MonsterOrder extends Order {
	public MonsterOrder() {
		super("Lure", OrderTarget.Kind.LOCATION);
	}
}
