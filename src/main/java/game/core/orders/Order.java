package game.core.orders;

import com.badlogic.gdx.math.Vector2;

import game.core.Star;
import game.pathfinding.AStarPathfinder;

import java.util.Vector;

import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.StateActor;

/**
 * An order the player can give one of their actors by dragging from it (Actor.ActorDragManager).
 * Each step names the kind of target it needs; the drag fills the target in under the finger, and
 * execute() carries the order out through the actor's states.
 */
public abstract class Order {
	/** Shown on the target marker while the order is picked. */
	public String label;
	public Vector<OrderTarget> steps = new Vector<OrderTarget>();

	public Order(String label, OrderTarget.Kind... kinds) {
		this.label = label;
		for (OrderTarget.Kind kind : kinds) {
			steps.add(new OrderTarget(kind));
		}
	}

	/**
	 * Runs the first step with the target the drag left in it: travel along the lanes to a star,
	 * fly straight to a point in space, or go after an actor (and open fire if it is hostile).
	 */
	public void execute(Actor actor) {
		StateActor ship = (StateActor) actor;
		OrderTarget step = steps.firstElement();
		switch (step.kind) {
			case STAR:
				// The player's order is planned at once, however lately the ship last planned.
				AStarPathfinder.ignoreFrequentUse = true;
				ship.moveTo((Star) step.target);
				AStarPathfinder.ignoreFrequentUse = false;
				break;
			case LOCATION:
				ship.moveToPoint((Vector2) step.target);
				break;
			case HOSTILE_ACTOR:
				Actor enemy = (Actor) step.target;
				ship.chaseActor(enemy);
				if (ship.isHostile(enemy)) {
					ship.forceFireAt(enemy);
				}
				break;
		}
	}

	/**
	 * One step of an order: what kind of target it takes, and the target once chosen (a Star, a
	 * Vector2 or an Actor).
	 */
	public static class OrderTarget {
		public enum Kind {
			STAR,
			LOCATION,
			HOSTILE_ACTOR
		}

		public final Kind kind;
		public Object target;

		public OrderTarget(Kind kind) {
			this.kind = kind;
		}
	}
}
