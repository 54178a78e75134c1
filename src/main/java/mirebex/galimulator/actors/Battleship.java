/*
 * Heavy capital ship that, on each update, eases a separately drawn turret toward an attention
 * point, sheds gray smoke as it loses hit points and heals a little before the shared state-actor
 * update runs. setAttentionTarget feeds the turret aim and draw stacks the turret over the hull.
 * findStarOfInterest steers toward the nearest hostile star or, failing that, a random own star.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import actor.behavior.DefendState;
import actor.behavior.PatrolState;
import actor.behavior.ActorState;
import app.combat.AntiShipMissileLauncher;
import util.text.Strings;
import game.core.GalaxyManager;
import game.core.Renderer;
import game.core.Star;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;

import java.util.Vector;

import mirebex.galimulator.Debris;
import mirebex.galimulator.GalColor;

public class Battleship extends StateActor
{
    /**
     * Point the turret turns toward; set only through setAttentionTarget.
     */
    private float targetX;
    private float targetY;
    public float turretAngle;
    public int patrolTimer;
    private boolean locked = false;

    public static final long serialVersionUID = 8358905889808609034L;

    public Battleship() { }

    public Battleship(Star location)
    {
        super(location, "bigbattleship.png", 0.07f, 0.05f, 0.001f,
                AStarPathfinder.createAStarIfPossible(), "Battleship", 3,
                true, true, false);
        turretAngle = 0;
        name = generateShipName();
        supportBonus = 1;

        weapons.add(new AntiShipMissileLauncher(this));
    }

    @Override
    public void activity()
    {
        // The turret closes a tenth of the remaining gap each call, so a gap of 1 rad becomes 0.9
        // rad after one call.
        float diff = clampToCircle((float) Math.atan2(targetY - y, targetX - x) - turretAngle);
        turretAngle += 0.1f * diff;
        
        // A ship at full hit points never smokes; one at zero hit points smokes with chance 0.3
        // per call.
        float hpRatio = (maxHitPoints - hitPoints)/maxHitPoints;
        float smokeChance = 0.3f * hpRatio;
        if(Math.random() < smokeChance) {
            Debris s = new Debris((float) x, (float) y, GalColor.GRAY);
            GalaxyManager.effects.add(s);
        }

        smallHeal();

        super.activity();
    }

    @Override
    public void setAttentionTarget(float x, float y)
    {
        this.targetX = x;
        this.targetY = y;
    }
    
    @Override
    public void draw()
    {
    	if(hasLeftGalaxy())
			return;
    	
        super.draw();
        TextureRegion tr = Renderer.getRegion("battleship.png");
        // Drawn after the hull so it sits on top, half the hull width tall and rotated by
        // turretAngle, not the hull angle.
        Renderer.drawRegion(tr, x, y, width, width *0.5f, turretAngle, GalColor.WHITE, true);
    }
    
    @Override
    public float getSupportBonus()
    {
        // Level 1 gives 1, levels 2 and 3 give 2, level 4 and above give 3, whatever the
        // constructor stored.
        if(getLevel() == 1)
            return 1;
        else if(getLevel() < 4)
            return 2;
        else
            return 3;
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
        return "Helps during ground and space combat";
    }
    
    @Override
    public boolean isBuildable()
    {
        return true;
    }

    @Override
    public Star findStarOfInterest()
    {
		if(owner.isNotDegenerating()) {
			// Find the closest star held by an empire we are not at peace with.
			float bestGoodness = 0f;
			Star bestStar = null;
			
			Vector<Star> enemyStars = new Vector<Star>();
			// A star both queued and within eight star radii appears twice, which only repeats a
			// comparison.
			enemyStars.addAll(owner.systemQueue);
			enemyStars.addAll(GalaxyManager.starsInRadius(this.getX(), this.getY(), 8*Star.RADIUS));
			if(!enemyStars.isEmpty()) {
			    for(Star s : enemyStars) {
			        if(s == this.location)
			            continue;
			        
			        if(s.getOwner() == owner || owner.isAtPeaceWith(s.getOwner()))
			            continue;
			        
			        float goodness = s.distanceTo(this.getX(), this.getY());
			        // Only a strictly nearer star replaces the best, so ties keep the earlier
			        // candidate.
			        if(bestStar == null || goodness < bestGoodness) {
			            bestGoodness = goodness;
			            bestStar = s;
			        }
			    }
			}
			
			if(bestStar != null)
			    return bestStar;
		}

		// No enemy star found: pick a random star of our own.
		Vector<Star> ownStars = GalaxyManager.starsOf(owner);
		if(ownStars.isEmpty())
			return null;

		return ownStars.elementAt((int) (Math.random() * ownStars.size()));
    }
    
    @Override
    public ActorState getAppropriateNewStateFor(Star star)
    {
        // Arriving at an own star switches to defending it; elsewhere null is returned.
        if(star.isOwnedBy(this.getOwner()))
            return new DefendState(this);

        return null;
    }
    
}
