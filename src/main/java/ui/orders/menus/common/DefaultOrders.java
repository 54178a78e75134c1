package ui.orders.menus.common;

import game.core.orders.DefaultOrder;
import game.core.orders.Order;
import game.core.orders.StandardOrder;

import java.util.Vector;

/**
 * The orders a regular warship takes from a drag. A star under the finger is tested first, since
 * the hostile-actor test matches anything within 0.1 and would otherwise hide the stars.
 */
public class DefaultOrders {
	public static void addOrders(Vector<Order> orders) {
		orders.add(new DefaultOrder());
		orders.add(new StandardOrder());
	}
}
