/*
 * A support ship that stays at its empire's home system while the empire still owns it, or else at
 * a random owned star. It defends its own systems, patrols by default, and on death sets off a
 * large gray aura and an explosion at its star.
 */
package mirebex.galimulator.actors;

import game.core.GalaxyManager;
import game.core.Star;
import actor.behavior.ActorState;
import actor.behavior.DefendState;
import actor.behavior.PatrolState;
import game.core.orders.DefaultOrder;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;

import java.util.Vector;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.AuraEffect;

public class ExplosivesMuseum extends StateActor
{

	public static final long serialVersionUID = 1L;

	public ExplosivesMuseum()
	{
		super();
	}
	
	@Override
	public Star findStarOfInterest()
	{
		// The home system is preferred only while the owner still holds it; if the owner has no
		// stars the result is null.
		Star h = owner.getHomeSystem();
		if (h.getOwner() == owner) return owner.getHomeSystem();
		else
		{
			Vector<Star> stars = GalaxyManager.starsOf(owner);
			if (stars.isEmpty()) return null;
			return stars.elementAt((int)(Math.random()*stars.size()));
		}
	}

	
	@Override
	public ActorState getAppropriateNewStateFor(Star systemToConsiderTakingOver)
	{
		// Defends only systems of its own empire, and never while it belongs to the neutral
		// empire.
		if (this.getOwner() != GalaxyManager.neutralEmpire
		&& systemToConsiderTakingOver.getOwner() == this.getOwner()) return new DefendState(this);
		else return null;
	}

	@Override
	public Vector<Order> getOrders()
	{
		Vector<Order> orders = new Vector<Order>();
		orders.add(new DefaultOrder());
		return orders;
	}

	@Override
	public ActorState getShipDefaultState()
	{
		return new PatrolState(this);
	}

	@Override
	public float getOrbitDistance()
	{
		return 2;
	}

	@Override
	public boolean isBuildable()
	{
		return true;
	}
	
	@Override
	public String getDescription()
	{
		return "Imperial explosives museum";
	}

	public ExplosivesMuseum(Star location)
	{
		super(location, "gasship-col.png", 0.09f, 0.09f, 0.0008f,
				AStarPathfinder.createAStarIfPossible(), "Explosives Museum",
				2, true, false, false);
		this.setUncoloredTextureName("gasship-nocol.png");
		name = this.generateShipName();
		this.supportBonus = 1;
	}

	@Override
	public boolean isSpaceSuperiorityUnit()
	{
		return false;
	}
	
	@Override
	public void onDeath()
	{
		super.onDeath();
		// The blast is centred on the star it sits at, not on its drawn position, and spans 18
		// star radii.
		AuraEffect ae = new AuraEffect(location.x, location.y, Star.RADIUS * 18, true, -Star.RADIUS / 100, 120, GalColor.GRAY);
		GalaxyManager.effects.add(ae);
		GalaxyManager.explode(location.x, location.y, Star.RADIUS * 18);
	}

}
