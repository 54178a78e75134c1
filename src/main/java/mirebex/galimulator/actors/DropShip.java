/*
 * Models a transport ship that invades stars not owned by its empire. At war, findStarOfInterest
 * picks the closest neighbour of any owned star lying within 2.0 of the ship; otherwise it falls
 * back to a random owned star. getAppropriateNewStateFor turns a foreign, reachable star into an
 * invasion. The default state sends it on a forced trip in peace and on patrol at war. draw
 * overlays a cannon sprite on the hull.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import actor.behavior.ActorState;
import actor.behavior.ForcedTravelState;
import actor.behavior.InvadeState;
import actor.behavior.PatrolState;
import game.core.Empire;
import game.core.Game;
import game.core.Renderer;
import game.core.Star;
import game.core.orders.DefaultOrder;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;

import java.util.Vector;

import mirebex.galimulator.GalColor;

public class DropShip extends StateActor
{
	public static final long serialVersionUID = 1L;
	
	public DropShip() {}
	
	@Override
	public void activity()
	{
		super.activity();
	}
	
	@Override
	public void draw()
	{
		super.draw();
		// The overlay is skipped once the ship has left the galaxy, although the hull draw above
		// has already run.
		if (this.hasLeftGalaxy()) return;
		TextureRegion r = Renderer.getRegion("smallcannon.png");
		double x2 = this.x;
		double y2 = this.y;
		// The cannon is half the hull width long and 0.35 of it wide, drawn at the ship centre
		// with the hull angle.
		float w = (float) (this.width*0.5);
		float h = width*0.35f;
		Renderer.drawRegion(r, x2, y2, w, h, angle, GalColor.WHITE, true);
	}
	
	@Override
	public Star findStarOfInterest()
	{
        if (this.owner.isAtWar())
        {
            float d = 0;
            Star s = null;
            for (Star s2: Game.starsOf(this.owner))
            {
                for (Star s3: s2.getNeighbours(true))
                {
                    float d2 = s3.distanceTo(getX(), getY());
                    // Only neighbours closer than 2.0 qualify; with candidates at 1.5, 1.8 and
                    // 2.5, the one at 1.5 is chosen.
                    if (d2 < 2.0f && (s == null || d2 < d))
                    {
                       s = s3;
                       d = d2;
                    }
                }
            }
            
            if (s != null) return s;
        }
        
        Vector<Star> stars = Game.starsOf(this.owner);
        
        if (stars.isEmpty()) return null;
        
        return stars.elementAt( (int) (Math.random()*stars.size()));
	}
	
	@Override
	public ActorState getAppropriateNewStateFor(Star star)
	{
		// Stars the drop ship already shares an owner with, or cannot reach, produce no state.
		if (star.getOwner() != this.getOwner() && star.isReachableBy(getOwner())) return new InvadeState(this, star);
		return null;
	}
	
	public DropShip(Star star)
	{
		super(star, "invasionship.png", 0.08f, 0.06f, 0.0012f, AStarPathfinder.createAStarIfPossible(), "Drop ship", 2, true, true, false);
		this.name = generateShipName();
		// Drop ships add nothing to support strength.
		this.supportBonus = 0;
	}

    @Override
    public Vector<Order> getOrders()
    {
        Vector<Order> orders = new Vector<Order>();
        orders.add(new DefaultOrder());
        return orders;
    }

    @Override
    public boolean isBuildable()
    {
        return true;
    }

    @Override
    public boolean isFleetable()
    {
        // Excluded from fleets, so each drop ship acts on its own.
        return false;
    }

    @Override
    public String getDescription()
    {
        return "Invades hostile stars";
    }

    @Override
    public ActorState getShipDefaultState()
    {
        Empire empire = this.owner;
        ActorState defaultState = null;
        
        // A null owner or an empire at war gets patrol; only a peaceful empire sends the ship on a
        // forced trip.
        if (empire != null && !empire.isAtWar())
        {
            defaultState = new ForcedTravelState(this, findStarOfInterest());
        }
        else
        {
            defaultState = new PatrolState(this);
        }

        return defaultState;
    }
}
