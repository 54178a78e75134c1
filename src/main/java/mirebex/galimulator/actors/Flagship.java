/*
 * The player's flagship, which idles by default and carries a laser and a repair ray. It draws its
 * hull at a slowly spinning decorative angle and circles its command range, and it supports stars
 * inside that range. isAlive advances the spin and reports the ship dead once the player's current
 * empire no longer owns it.
 */
package mirebex.galimulator.actors;

import game.core.Empire;
import game.core.GalaxyManager;
import game.core.Renderer;
import game.core.Star;
import actor.behavior.ActorState;
import actor.behavior.IdleState;
import app.combat.LaserWeapon;
import app.combat.ReparationRay;
import game.core.orders.FlagshipOrder;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;

import java.util.Vector;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.AuraEffect;

public class Flagship extends StateActor
{
	
	public static final long serialVersionUID = 1L;
	private float decorativeAngle;

	public Flagship()
	{
		super();
	}

	@Override
	public void activity()
	{
		super.activity();
		
		smallHeal();
	}
	@Override
	public void draw()
	{
		// The angle is swapped only for drawing, so the sprite spins while the real heading is
		// restored afterwards.
		float oldAngle = angle;
		angle = decorativeAngle;
		super.draw();
		angle = oldAngle;
		Renderer.drawCircle(x, y, this.getCommandRange(), GalColor.SEMI_OPAQUE, false, true);
	}

	@Override
	public Vector<Order> getOrders()
	{
		Vector<Order> orders = new Vector<Order>();
		orders.add(new FlagshipOrder());
		return orders;
	}

	@Override
	public ActorState getShipDefaultState()
	{
		return new IdleState();
	}

	public Flagship(Star location)
	{
		// Only the star's owner is used; a null star gives a null owner.
		this(location == null ? null : location.getOwner());
	}
	
	public Flagship(Empire owner)
	{
		// The ship spawns at the owner's headquarters, not at any star passed to the other
		// constructor.
		super(
				owner == null ? null : owner.getHeadquarters(),
						"flagship-col.png", 0.1f, 0.1f, 0.001f, AStarPathfinder.createAStarIfPossible(),
				"Flagship", 10, true, false, false);
		this.setUncoloredTextureName("flagship-nocol.png");
		name = this.generateShipName();
		this.supportBonus = 1;
		this.weapons.add(new LaserWeapon(this, 60));
		this.weapons.add(new ReparationRay(this));
		if (owner != null)
		{
			AuraEffect ae = new AuraEffect(x, y, 0.1, true, 0.001, 100, owner.getDarkColor());
			GalaxyManager.effects.add(ae);
		}
		decorativeAngle = 0;
	}
	
	private float getCommandRange()
	{
		return 0.3f;
	}

	
	@Override
	public float getSupportBonus()
	{
		// Support is 0.5 below level 4, and 1 from then on.
		if (this.getLevel() < 4) return 0.5f;
		else return 1;
	}
	
	@Override
	public String getDescription()
	{
		return "The Imperial Flagship";
	}
	
	@Override
	public boolean considerQuesting()
	{
		return false;
	}
	
	@Override
	public boolean isSupporting(Star star)
	{
		if (star == null) return false;
		// Supports any star within the 0.3 command range of the ship.
		return (star.distanceTo(this.getX(), this.getY()) < this.getCommandRange());
	}
	 
	@Override
	public boolean isAlive()
	{
		// The spin advances on every isAlive call, so its rate follows how often that is called.
		decorativeAngle += 0.003f;

		//A flagship only survives while it belongs to the player's empire
		if (GalaxyManager.playerState.currentEmpire != this.getOwner()) 
		{
			return false; 
		}
		else
		{
			return super.isAlive();
		}
	}

}
