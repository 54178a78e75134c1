/*
 * A roaming ship that patrols to random stars across the whole galaxy. Each time a new star of
 * interest is chosen, it adds one to its progress count and glows white for 60 ticks. Once the
 * count reaches 30, it raises its owner's tech level by one, spawns a TechEffect and marks itself
 * dead.
 */
package mirebex.galimulator.actors;

import game.core.Game;
import game.core.Star;
import actor.behavior.ActorState;
import actor.behavior.PatrolState;
import game.core.orders.DefaultOrder;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;
import app.combat.LaserWeapon;

import java.util.Vector;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.TechEffect;

public class ScienceShip extends StateActor {

	public static final long serialVersionUID = 1L;
	/**
	 * A countdown in ticks. It is set to 60 whenever a star is chosen, and activity lowers it by
	 * one per tick until it reaches 0.
	 */
	public int starExcitement = 0;
    public int progress = 0;

	@Override
	public void activity() {
		super.activity();
        if (starExcitement > 0)
            starExcitement--;
	}

	@Override
	public void draw() {
        // The colour is swapped only for the duration of super.draw and then restored, so the
        // white glow never sticks to the actor's real colour.
        GalColor cc = color;
        if (starExcitement > 0)
            color = GalColor.WHITE;
		super.draw();
        color = cc;
	}

	@Override
	public Star findStarOfInterest() {
		// Any star in the galaxy qualifies, not just the owner's; the method returns null only
		// when there are no stars at all.
		Vector<Star> stars = Game.stars;
                
        if (stars.isEmpty())
        	return null;
                
		return stars.elementAt((int) (Math.random() * stars.size()));
	}

	@Override
	public ActorState getAppropriateNewStateFor(Star starOfInterest) {
        // This method always returns null. Its real work is the side effects: the glow timer and
        // the progress count. Because the test uses == 30, the reward fires exactly once, as
        // progress passes 29.
        starExcitement = 60;
        progress++;
        // After 30 visited stars the owner gains a tech level and the ship retires
        if (progress == 30) {
            owner.setTechLevel(owner.techLevel + 1);
            TechEffect te = new TechEffect(x, y, owner);
            Game.effects.add(te);
            alive = false;
        }
        return null;
	}

	@Override
	public Vector<Order> getOrders() {
		Vector<Order> v = new Vector<Order>();
		v.add(new DefaultOrder());
		return v;
	}

	@Override
	public ActorState getShipDefaultState() {
        return new PatrolState(this);
	}

	public ScienceShip() {
	}

	public ScienceShip(Star location) {
		super(location, "sciship-col.png",
            0.07f, 0.058f, 0.0008f, AStarPathfinder.createAStarIfPossible(),
            "Science ship",
            3,
            true,
            true,
            false);

        setUncoloredTextureName("sciship-nocol.png");

		name = generateShipName();
		weapons.add(new LaserWeapon(this, 180));
	}

    @Override
    public String getDescription() {
        return "Roams the galaxy to find new ideas";
    }
    
    @Override
    public boolean isBuildable() {
        return true;
    }

    @Override
    public boolean isFleetable() {
        return false;
    }

    @Override
    public boolean isSpaceSuperiorityUnit() {
        return false;
    }
}
