/*
 * A frigate with a separate turret sprite that eases toward the last attention point it was given.
 * It sheds debris in proportion to its damage. Unless it leads a fleet, it sometimes follows a
 * nearby friendly unit that is not a space superiority unit, or chases a close hostile actor. It
 * heads for the nearest queued system of its empire, or else a random owned one, and defends
 * contested systems.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import game.core.GalaxyManager;
import game.core.Renderer;
import game.core.Star;
import actor.behavior.ActorState;
import actor.behavior.DefendState;
import actor.behavior.PatrolState;
import app.combat.ChainMissileLauncher;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;

import java.util.Vector;

import util.text.Strings;
import mirebex.galimulator.Debris;
import mirebex.galimulator.GalColor;

public class Fighter extends StateActor
{

	public static final long serialVersionUID = 1L;
	public float turretAngle;
	private float targetX;
	private float targetY;
	private boolean locked;
	private boolean alive = true;

	public Fighter()
	{
		super();
	}
	
	@Override
	public void setAttentionTarget(float x, float y)
	{
		targetX = x;
		targetY = y;
	}

	@Override
	public void activity()
	{
		// The turret turns 10% of the remaining shortest angle to the attention point each tick.
		turretAngle += clampToCircle((float) Math.atan2(targetY - y, targetX - x) - turretAngle) * 0.1f;
		
		//Add some spark to damaged fighters
		float damage = ((maxHitPoints - hitPoints)/maxHitPoints) * 0.3f;
		if (Math.random() < damage)
		{
			Debris debris = new Debris((float)x, (float)y, GalColor.GRAY);
			GalaxyManager.effects.add(debris);
		}
		
		//Do some rechecking every now and then
		if (!this.isFleetCommander() //If this isn't a leader
		&& (this.getFinalDestination() != null //If the ship is going anywhere
			|| (this.isOrbiting() && !this.hasLeftGalaxy()))) //If the ship is orbiting and hasn't left the galaxy
		{
			// Each re-check fires on about 1% of ticks; the first nearby fellow within 0.05 is
			// followed and the loop stops.
			if (Math.random() > 0.99)
			{
				for (StateActor fellow : this.getOwner().stateActors) if (fellow != this) if (!fellow.isSpaceSuperiorityUnit()) //Only follow nearby units that aren't space superiority units
				if (fellow.getPosition().dst(this.getPosition()) < 0.05f)
				{
					this.chaseActor(fellow);
					break;
				}
			}
			if (Math.random() > 0.99)
			{
				// This runs after the follow check, so a hostile found on the same tick replaces
				// the follow target.
				Actor closeEnemy = GalaxyManager.findHostileActorNear((float)x, (float)y, this.getOwner(), 0.05f);
				if (closeEnemy != null)
				{
					this.chaseActor(closeEnemy);
				}
			}
		}
		
		// Heals before the base activity runs the ship's state.
		smallHeal();
		super.activity();
	}
	
	@Override
	public void draw()
	{
		super.draw();
		// No turret is drawn once the ship has left the galaxy.
		if (hasLeftGalaxy()) return;
		else
		{
			TextureRegion tr = Renderer.getRegion("smallcannon.png");
			// The turret is drawn at half the hull width by a quarter of it.
			Renderer.drawRegion(tr, x, y, width*0.5f, width*0.25f, turretAngle, GalColor.WHITE,true);
		}
	}
	

	@Override
	public Star findStarOfInterest()
	{
		//Try to find the closest queued system, if any
		Star bestTarget = null;
		float bestDist = 0;
		// Picks the queued system nearest the ship, skipping the star it is already at.
		if (!owner.systemQueue.isEmpty())
		{
			for (Star s : owner.systemQueue)
			{
				if (s != this.location)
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
		
		if (bestTarget != null) return bestTarget;
		else
		{
			//Otherwise pick a random own system
			Vector<Star> stars = GalaxyManager.starsOf(owner);
			if (stars.isEmpty()) return null;
			return stars.elementAt((int)(Math.random()*stars.size()));
		}
		
	}

	@Override
	public ActorState getAppropriateNewStateFor(Star systemToConsiderTakingOver)
	{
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

	public Fighter(Star location)
	{
		super(location, "fighter.png", 0.07f, 0.05f, 0.002f, AStarPathfinder
				.createAStarIfPossible(), "Frigate", 2, true, true, false);
		this.turretAngle = 0;
		name = this.generateShipName();
		this.supportBonus = 0;
		this.weapons.add(new ChainMissileLauncher(this));
		// Lets the ship join fleets.
		this.fleetable = true;
	}

	@Override
	public boolean isSpaceSuperiorityUnit()
	{
		return true;
	}

	@Override
	public String getDescription()
	{
		return "Space supremacy frigate";
	}
}
