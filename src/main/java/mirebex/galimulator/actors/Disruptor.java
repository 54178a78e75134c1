/*
 * Disruptor ship armed with a DisruptorCannon that patrols, defends own stars on arrival, stays
 * out of fleets and counts as a space superiority unit. In dynasty mode, a leader's luck governs a
 * rare self-destruct that disrupts the area around its current star. Target choice is the nearest
 * queued star other than its own, with a null check on the queue, then a random own star.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;

import actor.behavior.DefendState;
import actor.behavior.PatrolState;
import actor.behavior.ActorState;
import app.combat.DisruptorCannon;
import game.core.GalaxyManager;
import game.core.Person;
import game.core.Settings;
import game.core.Star;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;

import java.util.Deque;
import java.util.Vector;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.AuraEffect;

public class Disruptor extends StateActor
{
	public static final long serialVersionUID = 1L;

	public Disruptor(Star location)
	{
		super(location, "disruptship-col.png", 0.0444f, 0.0636f, 0.0008f, AStarPathfinder.createAStarIfPossible(), "Disruptor", 2, true, true, false);
		setUncoloredTextureName("disruptship-nocol.png");

		name = generateShipName();
		supportBonus = 0;

		weapons.add(new DisruptorCannon(this));
	}

	@Override
    public void activity()
	{
		super.activity();

        // Runs only on every 100th turn, with dynasty mode on and a leader who has a person, so
        // the odds apply per check, not per turn.
        if(GalaxyManager.turn%100 == 0 && (Boolean) Settings.DYNASTY_MODE.getValue() && this.getHelper().leader != null && this.getHelper().leader.getPerson() != null) {
            if(this.location != null) {
                // Rarely disrupt the surrounding area and destroy this ship; more luck makes it rarer.
                if(MathUtils.randomBoolean(0.001f / this.getHelper().leader.getPerson().getAttribute(Person.Attribute.LUCK))) {
                    // Aura and disruption share one centre, the star rather than the ship's own
                    // position, and one radius of 18 star radii.
                    AuraEffect e = new AuraEffect(this.location.x, this.location.y, 18*Star.RADIUS, true, -Star.RADIUS/100, 120, GalColor.GRAY);
                    GalaxyManager.effects.add(e);
                    GalaxyManager.disruptArea(this.location.x, this.location.y, 18*Star.RADIUS);
                    // The ship dies in its own disruption.
                    this.alive = false;
                }
            }
        }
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
		util.text.Strings.addShipOrders(orders);
		return orders;
	}
	
	@Override
	public String getDescription()
	{
		return "Mobile wormhole disruptor";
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

		Deque<Star> stars = owner.systemQueue;
		// A null or empty queue skips the scan and falls through to the random own star.
		if(stars != null && !stars.isEmpty()) {
			for(Star s : owner.systemQueue) {
				if(s == this.location)
					continue;

				float goodness = s.distanceTo(this.getX(), this.getY());
				if(bestStar == null || goodness < bestGoodness) {
					bestGoodness = goodness;
					bestStar = s;
				}
			}
		}

		if(bestStar != null)
			return bestStar;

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
	public boolean isFleetable()
	{
		return false;
	}
	
	@Override
	public boolean isSpaceSuperiorityUnit()
	{
	    return true;
	}
}
