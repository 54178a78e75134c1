/*
 * A long-range ship with a MIRV anti-ship launcher that patrols by default and heals a little each
 * tick. findStarOfInterest picks the nearest star in its owner's systemQueue other than its
 * current location. Failing that, it picks a random star the owner holds, or returns null when the
 * owner has none. At an owned star it switches to defending, and other stars give no new state.
 */
package mirebex.galimulator.actors;

import util.text.Strings;
import actor.behavior.ActorState;
import actor.behavior.DefendState;
import actor.behavior.PatrolState;
import app.combat.MirvAntiShipMissileLauncher;
import game.core.Game;
import game.core.Star;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;

import java.util.Vector;

public class Gunboat extends StateActor {
	public static final long serialVersionUID = 1L;
	
	/**
	 * The no-argument constructor skips all setup: no sprite, name or weapon is assigned.
	 */
	public Gunboat() {
	}

	public Gunboat(Star location){
		super(location, "gunboat-col.png", 0.1f, 0.085f, 0.0008f, AStarPathfinder.createAStarIfPossible(), "Gunboat", 2, true, true, false);
		setUncoloredTextureName("gunboat-nocol.png");
		name = generateShipName();
		supportBonus = 0;
		weapons.add(new MirvAntiShipMissileLauncher(this));
	}

	@Override
	public void activity() {
		super.activity();
		smallHeal();
	}

	@Override
	public Star findStarOfInterest() {
		float bestDist = 0;
		Star bestStar = null;
		if (!owner.systemQueue.isEmpty()){
			for (Star s:owner.systemQueue){
				// The current location is skipped, so the ship always heads somewhere new. If it
				// is the only queued star, the random fallback is used.
				if (s == location) continue;
				float dist = s.distanceTo(getX(), getY());
				// A null bestStar takes the first candidate, so bestDist's starting value of 0
				// never wins.
				if (bestStar == null || dist<bestDist){
					bestDist = dist;
					bestStar = s;
				}
			}
		}
		if (bestStar != null) return bestStar;
		Vector<Star> stars = Game.starsOf(owner);
		if (stars.isEmpty()) return null;
		// Math.random()*size is below size, so the cast gives a valid index; with 4 stars it is 0
		// to 3.
		return stars.elementAt((int) (Math.random()*stars.size()));
	}

	@Override
	public ActorState getAppropriateNewStateFor(Star planet) {
		if (planet.isOwnedBy(getOwner())) {
			return new DefendState(this);
		} else {
			// Null means an unowned or enemy star gives the ship no new state.
			return null;
		}
	}

	@Override
	public Vector<Order> getOrders() {
		Vector<Order> aVector = new Vector();
		Strings.addDefaultOrders(aVector);
		return aVector;
	}

	@Override
	public ActorState getShipDefaultState() {
		return new PatrolState(this);
	}
	
	@Override
	public String getDescription() {
		return "Long range artillery";
	}
	
	@Override
	public boolean isBuildable() {
		return true;
	}
	@Override
	public boolean isSpaceSuperiorityUnit() { return true; }
}
