/*
 * A missile-armed support ship with a looping ship-frame animation. While its empire is not
 * degenerating, it heads for the nearest star, among queued systems and stars within eight star
 * radii, that belongs to an empire not at peace with its own. Otherwise, or when no such star
 * exists, it sits at a random owned star. It defends contested systems, and its support bonus
 * rises with level.
 */
package mirebex.galimulator.actors;

import game.core.GalaxyManager;
import game.core.Star;
import actor.behavior.ActorState;
import actor.behavior.DefendState;
import actor.behavior.PatrolState;
import app.combat.AntiShipMissileLauncher;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;

import java.util.ArrayList;
import java.util.Vector;

import util.text.Strings;

public class Fubbis extends StateActor
{
	
	public int patrolTimer;

	public Fubbis()
	{
		super();
	}

	@Override
	public void activity()
	{
		super.activity();
	}

	@Override
	public void draw()
	{
		super.draw();
	}

	@Override
	public Star findStarOfInterest()
	{
		if (owner.isNotDegenerating())
		{
			//Head for the closest system owned by an empire that isn't at peace with ours
			Star bestTarget = null;
			float bestDist = 0;
			Vector<Star> possibleTargets = new Vector<Star>();
			// A star in both lists is checked twice, which does not change the choice.
			possibleTargets.addAll(owner.systemQueue);
			possibleTargets.addAll(GalaxyManager.starsInRadius(getX(), getY(), 8*Star.RADIUS));
			if (!possibleTargets.isEmpty())
			{
				for (Star s : possibleTargets)
				{
					// The current location is skipped, and so are its own stars and those of
					// empires at peace with it.
					if (s != this.location)
					if (s.getOwner() != owner
					&& !owner.isAtPeaceWith(s.getOwner()))
					{
						float dist = s.distanceFrom(this.getX(), this.getY());
						if (bestTarget == null || dist < bestDist)
						{
							bestTarget = s;
							bestDist = dist;
						}
					}
				}
			}
			
			if (bestTarget != null)
			{
				return bestTarget;
			}
		}
		
		//Otherwise sit at a random own system
		Vector<Star> stars = GalaxyManager.starsOf(owner);
		// Returns null when the empire owns no stars.
		if (stars.isEmpty()) return null;
		return stars.elementAt((int)(Math.random()*stars.size()));
	}

	
	@Override
	public ActorState getAppropriateNewStateFor(Star systemToConsiderTakingOver)
	{
		//Go shoot those guys!
		if (systemToConsiderTakingOver.isContestedBy(this.getOwner()))
		{
			return new DefendState(this);
		}
		else return null;
	}

	@Override
	public Vector<Order> getOrders()
	{
		Vector<Order> orders = new Vector<Order>();
		Strings.addOrders(orders);
		return orders;
	}

	@Override
	public ActorState getShipDefaultState()
	{
		return new PatrolState(this);
	}

	@Override
	public boolean isBuildable()
	{
		return true;
	}

	public Fubbis(Star location)
	{
		super(location, "ship0.png", 0.07f, 0.05f, 0.001f, AStarPathfinder.createAStarIfPossible(), "Fubbis", 3, true, true, false);
		name = this.generateShipName();
		this.supportBonus = 1;
		this.weapons.add(new AntiShipMissileLauncher(this));
		ArrayList<String> frames = new ArrayList<String>();
		// Frames run ship0 to ship19 and back down to ship1, 39 frames in total, so the loop wraps
		// to ship0 without repeating it.
		for (int i = 0; i < 20; i++) frames.add("ship"+i+".png");
		for (int i = 19; i > 0; i--) frames.add("ship"+i+".png");
		setAnimation(frames, 3);
		this.setUncoloredTextureName("someship-nocol.png");
	}
	
	@Override
	public float getSupportBonus()
	{
		// Level 1 gives 1, levels 2 and 3 give 2, and level 4 or higher gives 3.
		if (this.getLevel() == 1) return 1f;
		else if (this.getLevel() < 4) return 2f;
		else return 3;
	}
	
	@Override
	public String getDescription()
	{
		return "Helps during ground and space combat";
	}



}
