/*
 * A buildable, slow carrier that owns a Hangar. Its nested builder turns each launch into an
 * Interceptor tied to this carrier. Each tick the carrier runs inherited behavior, then updates
 * the hangar, and unless it is a fleet commander it may chase a close independent actor. Drawing
 * adds one marker per docked ship on a ring around the hull, plus a pulsing engine glow. It looks
 * for enemies within 0.6 and roams to random stars of its owner.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import actor.behavior.ActorState;
import actor.behavior.PatrolState;
import app.combat.LaserWeapon;
import game.core.Carrier;
import game.core.Dockable;
import game.core.GalaxyManager;
import game.core.Hangar;
import game.core.Renderer;
import game.core.Star;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;
import ui.orders.menus.common.DefaultOrders;

import java.io.Serializable;
import java.util.Vector;

import mirebex.galimulator.GalColor;

public class SuperCarrier extends StateActor implements Carrier {
    /**
     * Not static, so buildShip can hand the enclosing carrier to each Interceptor through
     * SuperCarrier.this.
     */
    public class MyShipBuilderHelper implements Hangar.ShipBuilder, Serializable {
        public static final long serialVersionUID = 1L;

        private MyShipBuilderHelper() {
        }

        @Override
		public Actor buildShip(Actor interceptorType) {
            return new Interceptor(SuperCarrier.this, interceptorType);
        }
    }

    public static final long serialVersionUID = 1L;
    public Hangar hangar;

    public SuperCarrier() {
    }
    @Override
    public void activity() {
        super.activity();

        // The hangar advances once per tick, after the inherited movement and state logic.
        hangar.update();

        // Fleet commanders don't chase
        if (!isFleetCommander() && Math.random() > 0.99) {
            // Chase actors
            for (StateActor actor : getOwner().stateActors) {
                if (actor == this) continue;
                // Only independent actors from the owner's list are chased; superiority units are
                // skipped, and the loop stops at the first one closer than 0.05.
                if (!actor.isIndependent()) continue;
                if (actor.isSpaceSuperiorityUnit()) continue;

                // If the ship is close enough
                if (actor.getPosition().dst(getPosition()) < 0.05f) {
                    chaseActor(actor);
                    break;
                }
            }
        }
    }

    @Override
    public void dock(Actor medkit) {
        // Docking is handed to the hangar, which is how returning craft that call dock on their
        // Carrier are taken back in.
        hangar.dock(medkit);
    }

    @Override
    public void draw() {
        super.draw();

        Vector hangarLocations = new Vector();
        // Builds points every π/6 around a circle of radius width/4. They are fresh each draw, so
        // the rotation below never accumulates.
        for (float q = 0; q < 2 * Math.PI; q += Math.PI / 6) {
            hangarLocations.add(new Vector2(MathUtils.cos(q) * width / 4,
                                            MathUtils.sin(q) * width / 4));
        }

        // Draw vector hangar
        for (int i = 0; i < hangar.shipCount; i++) {
            Vector2 v = (Vector2) hangarLocations.elementAt(i);
            // Turns each marker with the hull's heading.
            v.rotateRad(angle);
            if (owner != null) {
                // Two circles per docked ship: an outer one of radius 0.015 in the secondary
                // color, and an inner one of radius 0.0075 in the primary color.
                Renderer.drawGradientCircle(getX() + v.x, getY() + v.y, 0.03f / 2, owner.getSecondaryColor());
                Renderer.drawGradientCircle(getX() + v.x, getY() + v.y, 0.03f / 4, owner.getColor());
            }
        }

        // Draw engine
        if ((GalaxyManager.turn % 200) < 60) {
            float dy = -getWidth() / 2;
            dy = dy + ((GalaxyManager.turn % 200) / 800f);
            float dx = getHeight() / 4;

            // Rotates the offset (dy, dx) by the heading; the second pair uses (dy, -dx), which
            // gives two mirrored plumes.
            float dxx = (float) (dy * Math.cos(angle) - dx * Math.sin(angle));
            float dyy = (float) (dy * Math.sin(angle) + dx * Math.cos(angle));
            Renderer.drawGradientCircle(x + dxx, y + dyy, 0.04f / 2, GalColor.WHITE);

            dxx = (float) (dy * Math.cos(angle) + dx * Math.sin(angle));
            dyy = (float) (dy * Math.sin(angle) - dx * Math.cos(angle));
            Renderer.drawGradientCircle(x + dxx, y + dyy, 0.04f / 2, GalColor.WHITE);
        }
    }

	/**
	 * Searches a 0.6 radius around the carrier, a far wider range than the 0.05 used for chasing.
	 */
	@Override
	public Actor findEnemyTarget() {
        // Look for targets in range
        return GalaxyManager.findEnemyActorNear((float) x,
            (float) y,
            getOwner(),
            0.6f);
	}
	
	@Override
	public Star findStarOfInterest() {
		// A list of stars
        Vector<Star> stars;
        
    	stars = GalaxyManager.starsOf(owner);
    	if (stars.isEmpty()) {
    		return null;
    	}

    	// Floor of size times a value in [0, 1), so any owned star can be picked and the index
    	// stays in range.
    	return stars.elementAt((int) (stars.size()*Math.random()));
	}

    /**
     * Launched craft such as the Swarmling take this as their starting heading.
     */
    @Override
    public float getLaunchAngle() {
        // This angle holds the angle at which the
        // hangar opens
        return angle;
    }

    @Override
	public Vector<Order> getOrders() {
        Vector<Order> o = new Vector<Order>();

        DefaultOrders.addOrders(o);

        return o;
    }

    @Override
	public ActorState getShipDefaultState() {
        return new PatrolState(this);
    }

    /**
     * Creates a super carrier.
     *
     * @param location the location where the carrier will spawn.
     */
    public SuperCarrier(Star location) {
        super(location, "supercarrier-col.png", 0.11f, 0.082f, 0.0003f, AStarPathfinder.createAStarIfPossible(), "Super Carrier", 4, true, true, false);
        setUncoloredTextureName("supercarrier-nocol.png");
        name = generateShipName();
        supportBonus = 1;

        weapons.add(new LaserWeapon(this, 180));

        // The hangar is built last, after the superclass sets up the carrier it points to.
        hangar = new Hangar(this, 12, new MyShipBuilderHelper(), 10);
    }

    @Override
    public String getDescription() {
        return "Super Carrier";
    }

    @Override
	public Dockable getItem() {
        // Returns the carrier itself, so craft heading home steer toward and measure distance to
        // this ship.
        return this;
    }

    @Override
    public boolean isBuildable() {
        return true;
    }
}
