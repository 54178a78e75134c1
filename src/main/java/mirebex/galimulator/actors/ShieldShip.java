/*
 * A support ship with no offensive weapon: its only weapon is a MissileSlowingShield. It patrols
 * by default, picks random stars in its owner's territory as points of interest, offers the
 * standard orders and reports a larger ripple than its own size.
 */
package mirebex.galimulator.actors;

import game.core.Game;
import game.core.Star;
import actor.behavior.ActorState;
import actor.behavior.PatrolState;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;
import app.combat.MissileSlowingShield;
import util.text.Strings;

import java.util.Vector;

public class ShieldShip extends StateActor {

	public static final long serialVersionUID = 1L;

	@Override
	public void activity() {
		super.activity();
	}

	@Override
	public void draw() {
		super.draw();
        
	}

	@Override
	public Star findStarOfInterest() {
        // Returns a random star held by the owner, or null when the owner holds none.
        Vector<Star> stars = Game.starsOf(owner);
        if (stars.isEmpty())
            return null;
		return stars.elementAt((int) (Math.random() * stars.size()));
	}

	@Override
	public Vector<Order> getOrders() {
		Vector<Order> v = new Vector<Order>();
		Strings.addStandardOrders(v);
		return v;
	}

	@Override
	public float getRipple() {
		// The ripple is a fixed multiple of the star base size and does not depend on the ship's
		// own width.
		return Star.BASE_SIZE*5;
	}

	@Override
	public ActorState getShipDefaultState() {
		return new PatrolState(this);
	}

	public ShieldShip() {
	}

	public ShieldShip(Star location) {
		super(location, "shield2.png",
            0.075f, 0.04f, 0.001f, AStarPathfinder.createAStarIfPossible(),
            "Shield ship",
            1,
            true,
            true,
            false);

        setUncoloredTextureName("shield2-nocol.png");

		name = generateShipName();
		// Unlike Ruptor's 1, this ship gives no support bonus.
		supportBonus = 0;
		weapons.add(new MissileSlowingShield(this));
	}

    @Override
    public String getDescription() {
        return "Shield generator ship";
    }

    @Override
    public boolean isBuildable() {
        return true;
    }
}
