/*
 * Fighter carrier that owns a Hangar and updates it after each shared state-actor update; the
 * hangar's builder makes Interceptors tied to this carrier. draw adds one colored marker per
 * docked ship at fixed hull offsets and a periodic tail sparkle. Now and then the carrier attaches
 * itself to a nearby independent ship of its empire, and it roams between random stars its empire
 * owns.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.Vector2;

import actor.behavior.PatrolState;
import actor.behavior.ActorState;
import app.combat.LaserWeapon;
import game.core.Dockable;
import game.core.Hangar;
import game.core.GalaxyManager;
import game.core.Star;
import game.core.Renderer;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;
import util.text.Strings;

import java.io.Serializable;
import java.util.Vector;

import mirebex.galimulator.GalColor;

/**
 * A ship that can carry several Fighters.
 */
public class Carrier extends StateActor implements game.core.Carrier
{
	/**
	 * An inner, non-static class, so each builder holds its carrier and is serialized with it;
	 * Carrier.this becomes the parent of every Interceptor built.
	 */
	public class MyShipBuilderHelper implements Hangar.ShipBuilder, Serializable
	{
		public static final long serialVersionUID = 1L;

		private MyShipBuilderHelper() { }

		@Override
		public Actor buildShip(Actor spawner)
		{
			return new Interceptor(Carrier.this, spawner);
		}
	}
	
	public static final long serialVersionUID = 1L;
	
	public Hangar hangar;
    
	public int fighterCount = 0;
	
	public Carrier() { }
	
	public Carrier(Star location)
	{
		super(location, "carrier-col.png", 0.08f, 0.06f, 0.001f, AStarPathfinder.createAStarIfPossible(), "Carrier", 4, true, true, false);
		fighterCount = 2;
		setUncoloredTextureName("carrier-nocol.png");
		name = generateShipName();
		supportBonus = 0;
		weapons.add(new LaserWeapon(this, 180));
		
		// dock() hands items straight to this hangar.
		hangar = new Hangar(this, 4, new MyShipBuilderHelper(), 60);
	}
	
	@Override
	public void activity()
	{
		super.activity();
		hangar.update();
		
		// Now and then, follow the first nearby independent ship of our own empire that is not a space superiority unit.
		if(!this.isFleetCommander() && Math.random() > 0.99) {
			for(StateActor sa : getOwner().stateActors) {
				if(sa == this)
					continue;
				if(!sa.isIndependent())
					continue;
				if(sa.isSpaceSuperiorityUnit())
					continue;
				
				// Only ships closer than 0.05 count, and the loop stops at the first match in
				// stateActors order.
				if(sa.getPosition().dst(this.getPosition()) < 0.05f) {
					this.chaseActor(sa);
					break;
				}
			}
		}
	}
	
	@Override
	public void dock(Actor item)
	{
		hangar.dock(item);
	}
	
	@Override
	public float getLaunchAngle()
	{
		return this.angle;
	}
	
	@Override
	public void draw()
	{
		super.draw();
		
		// Draw docking areas
		Vector<Vector2> dockingAreas = new Vector<Vector2>();
		dockingAreas.add(new Vector2(width / 4, height / 6));
		dockingAreas.add(new Vector2(width / 4, -height / 6));
		dockingAreas.add(new Vector2(-width / 4, -height / 6));
		dockingAreas.add(new Vector2(-width / 4, height / 6));
		for(int i = 0; i < hangar.shipCount; i++) {
			Vector2 pos = dockingAreas.elementAt(i);
			pos.rotateRad(angle);

			if(this.owner == null)
				continue;
			
			Renderer.drawGradientCircle(this.getX() + pos.x, this.getY() + pos.y, 0.015f, this.owner.getDarkColor());
			Renderer.drawGradientCircle(this.getX() + pos.x, this.getY() + pos.y, 0.0075f, owner.getEffectiveColor());
		}
		
		// Every now and then, draw a short sparkling animation at the tail of the ship.
		if(GalaxyManager.turn % 200 < 60) {
		    float tailPos = -this.getWidth() / 2f;
		    // Moves the sparkle forward from the tail by up to 59/800, about 0.074, across the
		    // active turns.
		    float ap = (GalaxyManager.turn % 200) / ((float) 4f * (float) 200);
		    float tailWidth = this.getHeight()*0.25f;
	        tailPos += ap;
	        
	        // aX1/aX2 are (tailPos, tailWidth) and aY1/aY2 are (tailPos, -tailWidth), each rotated
	        // by the hull angle, so the two sparkles sit mirrored either side of the hull axis.
	        float aX1 = (float) ((Math.cos(this.angle) * tailPos) - (Math.sin(this.angle) * (tailWidth)));
	        float aY1 = (float) ((Math.cos(this.angle) * tailPos) + (Math.sin(this.angle) * (tailWidth)));
	        float aX2 = (float) ((Math.sin(this.angle) * tailPos) + (Math.cos(this.angle) * (tailWidth)));
	        float aY2 = (float) ((Math.sin(this.angle) * tailPos) - (Math.cos(this.angle) * (tailWidth)));

	        float size = 0.02f;
		    Renderer.drawGradientCircle(x+aX1, y+aX2, size, GalColor.WHITE);
            Renderer.drawGradientCircle(x+aY1, y+aY2, size, GalColor.WHITE);
		}
	}
	
	@Override
	public Dockable getItem()
	{
		// The carrier is itself the dockable item.
		return this;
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
		return "Fighter carrier ship";
	}
	
	@Override
	public boolean isBuildable()
	{
		return true;
	}
	

	@Override
	public Star findStarOfInterest()
	{
		Vector<Star> starPlanetshipCanSee = GalaxyManager.starsOf(this.owner);
		if(starPlanetshipCanSee.isEmpty())
			return null;

		return starPlanetshipCanSee.elementAt((int) (Math.random() * starPlanetshipCanSee.size()));
	}

	@Override
	public Actor findEnemyTarget()
	{
		// Searches within 0.6 of the carrier's position.
		return GalaxyManager.findHostileActorNear((float) this.x, (float) this.y, this.getOwner(), 0.6f);
	}
}
