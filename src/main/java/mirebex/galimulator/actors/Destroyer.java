/*
 * Short-range missile ship that heals slightly after each shared update, patrols by default and
 * defends own stars it arrives at. It heads for the nearest queued star other than its current
 * one, falling back to a random own star. Being a space superiority unit makes Carrier skip it
 * when looking for a ship to follow.
 */
package mirebex.galimulator.actors;

import actor.behavior.DefendState;
import actor.behavior.PatrolState;
import actor.behavior.ActorState;
import app.combat.ShipSeekingMissileLauncher;
import util.text.Strings;
import game.core.GalaxyManager;
import game.core.Star;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;

import java.util.Vector;

/**
 * A short-range ship.
 *
 */
public class Destroyer extends StateActor
{
	public static final long serialVersionUID = 1L;

	public Destroyer() { }

	public Destroyer(Star location)
	{
		super(location, "destroyer-col.png", 0.066f, 0.05f, 0.0008f, AStarPathfinder.createAStarIfPossible(), "Destroyer", 2, true, true, false);
		setUncoloredTextureName("destroyer-nocol.png");

		name = generateShipName();
		supportBonus = 0;

		weapons.add(new ShipSeekingMissileLauncher(this, 5));
	}

	@Override
	public void activity()
	{
		super.activity();
		// Healing follows the shared update, whereas Battleship heals before it.
		smallHeal();
	}

	@Override
	public ActorState getShipDefaultState()
	{
		return new PatrolState(this);
	}

	@Override
	public Vector<Order> getOrders()
	{
		Vector<Order> orders = new Vector<Order>();

		Strings.addShipOrders(orders);

		return orders;
	}

	@Override
	public String getDescription()
	{
		return "Short range destroyer";
	}

	@Override
	public boolean isBuildable()
	{
		return true;
	}

	@Override
	public Star findStarOfInterest()
	{
		float bestGoodness = 0f;
		Star bestStar = null;

		// Unlike Battleship, queued stars are not filtered by owner or peace and nearby stars are
		// not added; ties keep queue order.
		for(Star s : owner.systemQueue) {
			if(s == this.location)
				continue;

			float goodness = s.distanceTo(this.getX(), this.getY());
			if(bestStar == null || goodness < bestGoodness) {
				bestGoodness = goodness;
				bestStar = s;
			}
		}

		if(bestStar != null)
			return bestStar;

		// Null results only when the empire holds no stars.
		Vector<Star> starPlanetshipCanSee = GalaxyManager.starsOf(this.owner);
		if(starPlanetshipCanSee.isEmpty())
			return null;

		return starPlanetshipCanSee.elementAt((int) (Math.random() * starPlanetshipCanSee.size()));
	}

	@Override
	public ActorState getAppropriateNewStateFor(Star star)
	{
		if(star.isOwnedBy(this.getOwner()))
			return new DefendState(this);

		return null;
	}
	
	@Override
	public boolean isSpaceSuperiorityUnit()
	{
	    return true;
	}
}
