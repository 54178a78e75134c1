/*
 * Models a heavy battleship whose four missile launchers each drive a visual turret. Each
 * TurretData registers as a shot listener on its launcher, records the bearing of every shot, and
 * eases its own angle toward it each tick. draw places the turret sprites at hull offsets rotated
 * by the ship's heading. Each tick the ship sheds debris in proportion to damage, updates turrets,
 * heals slightly, then runs the inherited actor logic. At war it targets the nearest foreign,
 * non-allied star; otherwise it picks a random star of its own empire.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import actor.behavior.ActorState;
import actor.behavior.DefendState;
import actor.behavior.PatrolState;
import app.combat.AntiShipMissileLauncher;
import app.combat.Battery;
import app.combat.ShotListener;
import util.text.Strings;
import game.core.Game;
import game.core.Renderer;
import game.core.Star;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

import mirebex.galimulator.Debris;
import mirebex.galimulator.GalColor;

public class Dreadnought extends StateActor
{
	public static final long serialVersionUID = 1L;
	private Vector<TurretData> turrets;
	
	@Override
	public void activity()
	{
        // Fraction of health lost: 0 when intact, 1 at zero hit points, so at half health debris
        // spawns with a 15% chance per tick.
        float healthPercent = (maxHitPoints-hitPoints)/maxHitPoints;
        if (Math.random() < 0.3f*healthPercent)
        {
            Debris d = new Debris((float) x, (float) y, GalColor.GRAY);
            Game.effects.add(d);
        }
        
        for (TurretData t: this.turrets)
        {
            t.activity();
        }

        this.smallHeal();
		super.activity();
	}
	
	@Override
	public ActorState getAppropriateNewStateFor(Star star)
	{
		// Only stars the owner can reach lead to a defend state; null leaves the state choice to
		// the caller.
		if (star.isReachableBy(getOwner())) return new DefendState(this);
		return null;
	}
	
	@Override
	public Star findStarOfInterest()
	{
        Star s = null;
        float d = 0;
        
        if (this.owner.isAtWar())
        {
            Vector stars = new Vector();
            // Candidates are the empire's system queue plus stars within eight star radii; a star
            // in both is simply checked twice.
            stars.addAll(this.owner.systemQueue);

            stars.addAll(Game.starsInRadius(getX(), getY(), Star.RADIUS*8));
            
            if (!stars.isEmpty())
            {
                Iterator it = stars.iterator();
                while (it.hasNext())
                {
                    Star s2 = (Star) it.next();
                    // The current location, the owner's own stars and allied stars are skipped;
                    // the nearest remaining star wins.
                    if (s2 == this.location) continue;
                    if (s2.getOwner() == this.owner) continue;
                    if (this.owner.isAlliedWith(s2.getOwner())) continue;
                    
                    float d2 = s2.distanceTo(getX(), getY());
                    if (s == null || d2 < d)
                    {
                        s = s2;
                        d = d2;
                    }
                }
            }
            
            // Not at war, or no candidate found, falls through to a random star of the owner.
            if (s != null) return s;
        }
        
        Vector<Star> stars = Game.starsOf(this.owner);
        
        if (stars.isEmpty()) return null;
        
        // Math.random() is below 1, so the index always stays under size(); an owner with no stars
        // yields null.
        return stars.elementAt( (int) (Math.random()*stars.size()));
    }
	
	public Dreadnought(Star star)
	{
		super(star, "dread-col.png", 0.1296f, 0.095f, 0.0005f, AStarPathfinder.createAStarIfPossible(), "Dreadnought", 7, true, true, false);
		this.name = generateShipName();
		this.supportBonus = 1;
	    this.uncoloredTextureName = "dread-nocol.png";
		
	    this.weapons.add(new AntiShipMissileLauncher(this));
        this.weapons.add(new AntiShipMissileLauncher(this));
        this.weapons.add(new AntiShipMissileLauncher(this));
        this.weapons.add(new AntiShipMissileLauncher(this));
		
        this.turrets = new Vector<TurretData>();
        
        // Turrets sit in two pairs at x = -0.0034 and x = 0.022, each at y = ±0.015. Each is bound
        // to a launcher by index, so the four launchers must be added before this.
        this.turrets.add(this.new TurretData(-0.0034f, 0.015f, this.weapons.get(0)));
        this.turrets.add(this.new TurretData(-0.0034f, -0.015f, this.weapons.get(1)));
        this.turrets.add(this.new TurretData(0.022f, 0.015f, this.weapons.get(2)));
        this.turrets.add(this.new TurretData(0.022f, -0.015f, this.weapons.get(3)));
	}
	
    @Override
    public Vector<Order> getOrders()
    {
		Vector<Order> orders = new Vector<Order>();

	    Strings.addStandardOrders(orders);
    	
    	return orders;
    }
    
    @Override
    public ActorState getShipDefaultState()
    {
        return new PatrolState(this);
    }
    
	@Override
	public void draw()
	{
	    if (this.hasLeftGalaxy()) return;
		super.draw();
		
		for (TurretData t: this.turrets)
		{
		    Vector2 p = t.getPosition();
		    // The turret region is looked up on every draw, once per turret.
		    TextureRegion r = Renderer.getRegion("dread-turret.png");
		    double x = this.getX() + p.x;
		    double y = this.getY() + p.y;
		    // Turret sprites are a quarter of the hull width long and an eighth wide, so they
		    // scale with the hull.
		    float w = width/4;
		    float h = width/8;
		    float a = t.angle;
		    Renderer.drawRegion(r, x, y, w, h, a, GalColor.WHITE, true);
		}
	}
	
    @Override
    public float getSupportBonus()
    {
        // Level 1 gives 1, levels below 4 other than 1 give 2 (level 3 gives 2.0), and level 4 and
        // up give 3.
        return this.getLevel() == 1 ? 1.0f : this.getLevel() < 4 ? 2.0f : 3.0f;
    }

    /**
     * Non-static inner class: each turret reads its owning Dreadnought's angle and position.
     */
    public class TurretData implements ShotListener, Serializable
    {
        public Vector2 position;
        public float angle;
        public float targetAngle;

        public TurretData(float x, float y, Battery b)
        {
            this.position = new Vector2(x, y);
            b.listeners.add(this);
        }

        public void activity()
        {
            // Moves a tenth of the remaining gap per tick; easing from 0 toward 1 rad gives 0.1,
            // then 0.19, then 0.271.
            float da = targetAngle - this.angle;
            this.angle += da/10;
        }

        public Vector2 getPosition()
        {
            // Works on a copy so the stored hull offset is never rotated in place; the result is
            // still relative to the ship centre.
            Vector2 absolutePosition = new Vector2(this.position);
            absolutePosition.rotateRad(Dreadnought.this.angle);
            return absolutePosition;
        }

        @Override
        public void onFiredAt(float x, float y)
        {
            // Bearing is measured from the ship centre, not the turret's own offset, to the point
            // fired at.
            this.setTargetAngle((float) Math.atan2(y - Dreadnought.this.getY(), x - Dreadnought.this.getX()));
        }

        public void setTargetAngle(float a)
        {
            this.targetAngle = a;
        }
    }
    
    @Override
    public boolean isBuildable()
    {
    	return true;
    }
    
    @Override
    public String getDescription()
    {
    	return "Powerful battleship";
    }
}
