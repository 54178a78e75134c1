/*
 * A neutral monster that wanders between random stars in raid mode. Every 600 ticks it spawns a
 * ShoggothNode, keeping at most ten living ones. On about 1% of ticks it orders all nodes to fire
 * at a nearby enemy. Its size pulses on a sine curve, it is drawn three times at shifting angles,
 * half of incoming hits are ignored, and arriving at a star of an empire with the CULT trait can
 * spawn a Cultist.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;

import game.core.EmpireTrait;
import game.core.Game;
import game.core.GameMessage;
import game.core.Star;
import actor.behavior.ActorState;
import actor.behavior.RaidState;
import game.core.orders.DefaultOrder;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;
import mirebex.namegenerator.NameGenerator;

import java.util.Iterator;
import java.util.Vector;

import mirebex.galimulator.Debris;
import mirebex.galimulator.GalColor;

public class Shoggoth extends StateActor {

	public static final long serialVersionUID = 1L;
	/**
	 * Ticks until the next node spawn. The value counts down in activity and is reset to 600 each
	 * time it reaches 0.
	 */
	public int newNodeTimer = 600;
    public float widthA = 0;
    public float heightA = 0;
    public float decAngle = 0;
	private Vector<ShoggothNode> nodes;

	@Override
	public void activity() {
		super.activity();
        
        if (newNodeTimer == 0) {
            // The timer resets even when the cap of ten blocks a spawn, so the next attempt comes
            // 600 ticks later.
            if (nodes.size() < 10) {
                ShoggothNode n = new ShoggothNode(this);
                Game.pendingActors.add(n);
                nodes.add(n);
            }
            newNodeTimer = 600;
        }
        newNodeTimer--;
        
        // Dead nodes are pruned on every tick, so the cap of ten counts only living nodes and
        // forceFireAt reaches only live ones.
        Iterator<ShoggothNode> i = nodes.iterator();
        while (i.hasNext()) {
        	if (!i.next().isAlive())
        		i.remove();
        }
        
        // Each dimension swings between 0.05 and 0.12 around 0.085; height moves about six times
        // faster than width because of its larger step.
        width = (float) Math.sin(widthA)*0.035f + 0.085f;
        height = (float) Math.sin(heightA)*0.035f + 0.085f;
        
        widthA += 0.005f;
        heightA += 0.033f;
        decAngle += 0.003f;
        
        if (Math.random() > 0.99f) {
        	// Looks for an enemy within 0.2 of the Shoggoth; every node is then told to fire at
        	// that same target.
        	Actor targ = Game.findEnemyActorNear(getX(), getY(), this, 0.2f);
        	if (targ != null) {
        		Iterator<ShoggothNode> ii = nodes.iterator();
        		while (ii.hasNext()) {
        			ii.next().forceFireAt(targ);
        		}
        	}        		
        }
	}

	@Override
	public void draw() {
        // The actor is drawn three times at three angles derived from decAngle, widthA and
        // heightA, and then the real angle is restored.
        float oldAngle = angle;
        
        angle = decAngle;
		super.draw();
        angle = decAngle + widthA;
		super.draw();
        angle = (float) (decAngle - Math.tan(heightA/3));
        super.draw();
        
        angle = oldAngle;
	}

	@Override
	public Star findStarOfInterest() {
		Vector<Star> stars = Game.stars;
                
		return stars.elementAt(MathUtils.random(stars.size() - 1));
	}

    @Override
    public Vector<ActorExtraAction> getActorExtraActions() {
        Vector<ActorExtraAction> v = new Vector<ActorExtraAction>();

        v.add(new ActorExtraAction("Spawn Cultist", this) {

			@Override
            public void run() {
                // The cultist goes to a random star and is tied to the Shoggoth this action
                // belongs to.
                Cultist c = new Cultist(Game.randomStarNear(null, false), (StateActor) target);
                Game.pendingActors.add(c);
            }
        });
        return v;
    }

	@Override
	public Vector<Order> getOrders() {
		Vector<Order> v = new Vector<Order>();
		v.add(new DefaultOrder());
		return v;
	}

	@Override
	public ActorState getShipDefaultState() {
		return new RaidState(this, findStarOfInterest());
	}

   @Override
   public boolean isHostile(Actor foe) {
      // The checks run in order. Another owner is always hostile. Within the same owner, an actor
      // with a null name is hostile, one sharing this Shoggoth's name is not, a Cultist is not,
      // and everything else is.
      if (foe.getOwner() != owner)
         return true;
      if (foe.getName() == null)
         return true;
      if (foe.getName().equals(getName()))
         return false;
      if (foe.getTypeName().equals("Cultist")) // Nah, cultists are okey
         return false;
      return true;
   }

   @Override
	public boolean isMonster() {
		return true;
	}

	@Override
	public boolean receiveFire(int attackWeight, float inflictedStrength) {
        // Only half of the hits get through
        if (MathUtils.randomBoolean(0.5f)) {
            // A hit that gets through sprays ten grey debris and removes hit points. The method
            // returns true only when that leaves hit points at zero or below; an ignored hit
            // returns false and does no damage.
            for (int i=0; i< 10; i++) {
                Debris debris = new Debris((float) x, (float) y, GalColor.GRAY);
                Game.effects.add(debris);
            }
            
            loseHitPoints(inflictedStrength);
            
            return hitPoints <= 0;
        } else {
            return false;
        }
	}

    @Override
	public void setLocation(Star location) {
		super.setLocation(location);

        // Location can be null, and the owner is still null while the constructor places the
        // Shoggoth. Arriving at a star of an empire with the CULT trait spawns a cultist 20% of the
        // time.
        if (location != null && owner != null) {
            if (location.getOwner().specials.contains(EmpireTrait.CULT) && MathUtils.randomBoolean(0.2f)) {
                Cultist c = new Cultist(location, this);
                Game.pendingActors.add(c);
            }
        }
	}

	public Shoggoth(Star location) {
		super(location, "tentacle2.png",
            0.085f, 0.085f, 0.0006f, AStarPathfinder.createAStarIfPossible(),
            "Shoggoth",
            20,
            false,
            true,
            false);

        // The owner is set only after the super constructor runs, so the null-owner check in
        // setLocation skips cultist spawning at the starting star.
        setOwner(Game.neutralEmpire);
		setColor(GalColor.WHITE);
		nodes = new Vector<ShoggothNode>();
		name = NameGenerator.getRandomCuteName();
        
        // Every new Shoggoth posts a notification to the game message list.
        GameMessage message = new GameMessage("A Shoggoth has appeared! Fhtagn!!");
        Game.notifications.add(message);
	}

    @Override
    public boolean isBuildable() {
        return true;
    }

}
