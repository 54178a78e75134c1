/*
 * A maintenance ship that patrols its owner's stars, carrying a reparation ray and a laser.
 * findStarOfInterest picks one of the owner's stars at random, or returns null when the owner
 * holds none. getOrders returns a fresh list of the default orders.
 */
package mirebex.galimulator.actors;

import util.text.Strings;
import actor.behavior.ActorState;
import actor.behavior.PatrolState;
import app.combat.LaserWeapon;
import app.combat.ReparationRay;
import game.core.Game;
import game.core.Star;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;

import java.util.Vector;

public class Healship extends StateActor {
	public static final long serialVersionUID = 1L;
	
	/**
	 * The no-argument constructor skips all setup: no sprite, name or weapons are assigned.
	 */
	public Healship() {
	}

	public Healship(Star location){
		super(location, "healship-col.png", 0.07f, 0.05f, 0.001f, AStarPathfinder.createAStarIfPossible(), "Maintenance ship", 1, true, true, false);
		setUncoloredTextureName("healship-nocol.png");
		name = generateShipName();
		supportBonus = 0;
		// The reparation ray is added before the laser, so it comes first in the weapon list.
		weapons.add(new ReparationRay(this));
		weapons.add(new LaserWeapon(this, 180));
	}

	@Override
	public void activity() {
		super.activity();
	}

	@Override
	public Star findStarOfInterest() {
		Vector<Star> stars = Game.starsOf(owner);
		if (stars.isEmpty()) return null;
		// With 5 owned stars, Math.random()*5 stays below 5, so the cast index is 0 to 4.
		return stars.elementAt((int) (Math.random()*stars.size()));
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
		return "Maintenance support ship";
	}
	
	@Override
	public boolean isBuildable() {
		return true;
	}
}
