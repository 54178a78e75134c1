/*
 * Models a segmented monster as a doubly linked chain of actors. Each follower accelerates toward
 * the segment in front of it. The segment with no front wanders with a slowly re-rolled turn rate
 * and bounces off the map edges. The tail grows a new segment every 600 idle ticks while the chain
 * is short and young enough. When a front segment dies, the one behind becomes a head, takes the
 * head texture and breath weapon, and pushes itself as head down the rest of the chain. Every
 * segment reports the head's name, and firing cascades from each segment to those behind it.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import actor.behavior.IdleState;
import app.combat.DragonMissileLauncher;
import app.combat.DragonsBreathWeapon;
import util.text.Strings;
import game.core.Empire;
import game.core.Game;
import game.core.Renderer;
import game.core.orders.FlagshipOrder;
import game.core.orders.Order;
import game.pathfinding.GreedyPathfinder;

import java.util.Vector;

import mirebex.galimulator.Debris;
import mirebex.galimulator.GalColor;
import mirebex.namegenerator.NameGenerator;

public class Dragon extends StateActor
{
    public static final long serialVersionUID = 1L; 
    /**
     * Segment this one follows; null marks a head.
     */
    private Dragon front = null;
    /**
     * Segment that follows this one; null marks the tail, which is the only segment that
     * accumulates birth progress.
     */
    private Dragon back = null;
    /**
     * Distance to the front segment on the previous tick; zero means no earlier measurement, so
     * the distance-change adjustment is skipped once.
     */
    private float lastDistance = 0;
    public Vector2 velocity;
    /**
     * Current head of the chain; getName reads its name, so every segment must hold a non-null
     * head.
     */
    private Dragon head;
    private final static int GENERATION_LIMIT = 10;
    
    private Vector2 totalDistance = Vector2.Zero.cpy();

    /**
     * Head steering change in radians per tick, re-rolled within ±0.01 with a 1% chance each tick.
     */
    private float turnRate = 0;
    /**
     * Ticks the tail has waited toward spawning; it resets at 600 and whenever the segment is hit.
     */
    private int birthProgress = 0;
    /**
     * Links from the original head; once the tail reaches GENERATION_LIMIT its birth progress
     * stops rising, so growth ends.
     */
    private int generation = 0;
    
	public Dragon()
	{
		this(null);
	}
	
	/**
	 * Walks front links and counts them, so a head returns 0 and the third segment returns 2.
	 */
	private int getDragonLength()
	{
		int l = 0;
		Dragon d = this;
		while (true)
		{
			d = d.front;
			if (d == null) return l;
			l++;
		}
	}

    /**
     * Recursion runs down back links, so every later segment gets the new head; depth equals the
     * remaining chain length.
     */
    private void propagateNewHead(Dragon head)
    {
        this.head = head;
        if (back != null) back.propagateNewHead(head);
    }

	@Override
	public void activity()
	{
		super.activity();
		
		// Outside the idle movement state only the velocity heading is synced to the actor angle,
		// and all chain logic is skipped.
		if (!this.movementState.isIdle())
		{
		    this.velocity.setAngleRad(this.angle);
		    return;
		}
        
        // Unlinking dead neighbours splits the chain: a dead back segment turns this one into a
        // tail.
        if (back != null && !back.isAlive())
        {
            back = null;
        }

        // With no living front, this segment becomes a head: it gets a fixed cruise speed, 1.2
        // times the width, a breath weapon, and it is announced to all segments behind.
        if (front != null && !front.isAlive())
        {
            front = null;
            textureName = "dragonhead2.png";
            velocity.setLength(0.0013f);
            head = this;
            width *= 1.2;
            height = width;
            this.weapons.add(new DragonsBreathWeapon(this, GalColor.GREEN));
            propagateNewHead(this);
        }

		if (front != null)
		{
		    Vector2 myPosition = this.getPosition();
		    Vector2 pursuedPosition = front.getPosition();
	        float a = (float) Math.atan2(front.y - y, front.x - x);
		    float d = myPosition.dst(pursuedPosition);
		    // Pull grows with distance: at d = 0.07 it is 0.00007 before the distance-change
		    // adjustment.
		    float f = 0.001f*d;
	        
	        if (lastDistance != 0)
	        {
		        f = Strings.applyDistanceChange(d, lastDistance, 0.002f, f);
	        }
		    velocity.add((float) (f*Math.cos(a)), (float) (f*Math.sin(a)));
	        lastDistance = d;
	        
            float coll = this.width/2 + front.width/2;
	        // On overlap (d below the sum of half-widths), the angle difference is normalised into
	        // [0, 2π). If it is under π, the velocity is reversed, jittered by up to 0.2 rad and
	        // cut to 40%, pushing the segments apart.
	        if (d < coll && (((this.velocity.angleRad() - a) % (2*Math.PI)) + 2*Math.PI) % (2*Math.PI) < Math.PI)
	        {
	            velocity.rotateRad((float) Math.PI);
	            this.velocity.setAngleRad(velocity.angleRad() + MathUtils.random(-0.2f, 0.2f));
	            velocity.scl(0.4f);
	        }
		}
		else
		{
		    // Head path: the wander turn is applied every tick, but changed only on the 1% rolls.
		    if (MathUtils.randomBoolean(0.01f)) turnRate = MathUtils.random(-0.01f, 0.01f);
            this.velocity.setAngleRad(this.velocity.angleRad() + turnRate);
		}
		
        if (back == null && birthProgress == 600)
        {
            // Counts only segments ahead of the tail, so a chain stops growing once the tail has
            // eight segments in front.
            if (this.getDragonLength() < 8)
            {
                // The constructor links the child as this segment's back. The child goes into
                // Game.pendingActors rather than straight into play.
                Dragon dragon = new Dragon(this);
                Game.pendingActors.add(dragon);
            }
            // Reset even when no child was made, so the length check repeats every 600 ticks.
            birthProgress = 0;
        }
        else if (back == null && generation < GENERATION_LIMIT)
        {
            birthProgress++;
        }
        
        // Caps speed at 0.002 per tick while keeping the heading, e.g. 0.003 becomes 0.002.
        if (velocity.len() > 0.002f) velocity.setLength(0.002f);

        this.angle = velocity.angleRad();
        x += velocity.x;
        y += velocity.y;
        // Only the head turns back at the map edges
        if (front == null)
        {
            if (x > Game.mapHalfWidth() && velocity.x > 0) velocity.rotate(180f);
            if (x < -Game.mapHalfWidth() && velocity.x < 0) velocity.rotate(180f);
        }
        // A head past a map bound and still moving outward is turned 180 degrees, not clamped, so
        // it can overshoot slightly before coming back.
        if (front == null)
        {
            if (y > Game.mapHalfHeight() && velocity.y > 0) velocity.rotate(180f);
            if (y < -Game.mapHalfHeight() && velocity.y < 0) velocity.rotate(180f);
        }
    }
	
	public Dragon(Dragon parent)
	{
	    // Heads start with the head texture, nodes with the node texture; the remaining setup runs
	    // only when a neutral empire exists.
	    super(null, parent == null ? "dragonhead2.png" : "dragonnode.png", 0.07f, 0.07f, 0.002f, new GreedyPathfinder(), "Dragon", 1, true, true, false);
	    if (Game.neutralEmpire == null) return;
	    this.setOwner(Game.neutralEmpire);
	    
	    if (parent != null)
	    {
    	    // A child starts on top of its parent with zero velocity and shares the parent's head.
    	    this.generation = parent.generation + 1;
	        this.front = parent;
	        parent.setBack(this);
            this.x = parent.x;
            this.y = parent.y;
            this.velocity = Vector2.Zero.cpy();
            this.head = parent.head;
	    }
	    else
	    {
	        // The head spawns on the ellipse of the map half-sizes at a random angle a. Its
	        // velocity is rotated by a + π, so it starts heading back toward the map centre.
	        float a = MathUtils.random(-(float)Math.PI, (float)Math.PI);
	        this.x = Game.mapHalfWidth() * Math.cos(a);
	        this.y = Game.mapHalfHeight() * Math.sin(a);
		    this.velocity = new Vector2(0.0013f, 0);
		    this.velocity.rotateRad(a + MathUtils.PI);
		    head = this;
            width *= 1.2;
            height = width;
            this.weapons.add(new DragonsBreathWeapon(this, GalColor.GREEN));
	    }

        // Segments of generation 9 and 10 are drawn gray, all younger ones white.
        if (generation < GENERATION_LIMIT-1)
            setColor(GalColor.WHITE);
        else
            setColor(GalColor.GRAY);

        this.strategicState = new IdleState();
        // The stored name carries this segment's generation, but getName returns the head's name
        // instead.
        this.name = NameGenerator.getRandomCuteName() + " #" + generation;
        this.weapons.add(new DragonMissileLauncher(this));
	}

	@Override
	public void draw()
	{
	    if (back != null)
	    {
	        Renderer.drawLine(x, y, back.x, back.y, width/3, GalColor.YELLOW);
	    }
	    super.draw();
	}

	@Override
	public void fireAtActor(Actor actor)
	{
	    super.fireAtActor(actor);
	    // Fire passes down the back links, so one call on a head makes every segment behind it
	    // shoot the same target.
	    if (back != null) back.fireAtActor(actor);
	}

    @Override
    public boolean isMonster()
    {
        return true;
    }

    @Override
    public int getXPValue()
    {
        if (front == null)
            return 10;
        else
            return 5;
    }

    @Override
    public boolean isHostile(Empire e)
    {
        if (e != Game.neutralEmpire) return true;
        return false;
    }

    @Override
    public boolean isHostile(Actor a)
    {
        // A dragon spares only actors with the same owner and the same name as its head, i.e. its
        // own chain; other dragon chains count as hostile.
        if (a.getOwner() != this.owner) return true;
        if (a.getName() == null) return true;
        if (!a.getName().equals(this.getName())) return true;
        return false;
    }

    @Override
    public Vector<Order> getOrders()
    {
        Vector<Order> orders = new Vector<Order>();
        if (front == null) orders.add(new FlagshipOrder());
        return orders;
    }
    
    @Override
    public boolean isBuildable()
    {
        return true;
    }

    @Override
    public boolean receiveFire(int power, float range)
    {
        // Any hit stops growth progress. Only half of hits land; a landed hit spawns ten debris
        // and removes hit points based on the range argument.
        birthProgress = 0;
        boolean dead = false;
        if (MathUtils.randomBoolean(0.5f))
        {
            for (int i=0; i<10; i++)
            {
                Debris d = new Debris((float) x, (float) y, GalColor.GRAY);
                Game.effects.add(d);
            }
            this.loseHitPoints(range);
            if (this.hitPoints <= 0.0f) dead = true;
        }
        return dead;
    }

    @Override
    public String getDescription()
    {
        return "Searches the galaxy for unknown or inexplicable treasures";
    }
    
    @Override
    public String getName()
    {
        return this.head.name;
    }

    public void setBack(Dragon dragon)
    {
        this.back = dragon;
    }
}
