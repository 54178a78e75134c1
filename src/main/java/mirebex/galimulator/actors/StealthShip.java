/*
 * A buildable attack ship whose stealth follows its single laser. While the laser is ready, the
 * ship is drawn semi-opaque and reports itself untouchable. Once the laser is spent, it takes its
 * owner's color and can be hit. Each tick, activity runs the inherited behavior and updates that
 * state. Then, while travelling or orbiting inside the galaxy, the ship may randomly start chasing
 * a close actor from its owner's list or a close enemy. For a destination it prefers the nearest
 * owned system other than its current star, and otherwise picks a random star of its owner.
 */
package mirebex.galimulator.actors;

import game.core.GalaxyManager;
import game.core.Star;
import game.core.orders.Order;
import actor.behavior.ActorState;
import actor.behavior.DefendState;
import actor.behavior.PatrolState;
import app.combat.LaserWeapon;
import game.pathfinding.AStarPathfinder;
import ui.orders.menus.common.DefaultOrders;

import java.util.Vector;

import mirebex.galimulator.GalColor;

public class StealthShip extends StateActor {
    /**
     * Starts true to match the semi-opaque color set in the constructor; activity keeps this flag
     * and the color in step.
     */
    private boolean hidden = true;

    public static final long serialVersionUID = 1L;

    public StealthShip(Star location) {
        super(location, "stealth.png", 0.056f, 0.045f, 0.0011f, AStarPathfinder.createAStarIfPossible(), "Stealh Ship", 2, true, true, false);
        setUncoloredTextureName("stealth-nocol.png");
        setColor(GalColor.SEMI_OPAQUE);
        name = generateShipName();
        supportBonus = 0;

        // Add laser
        weapons.add(new LaserWeapon(this, 60));
    }

	/**
	 * Reflects the laser's readiness as of the last activity tick, so the ship can only be hit
	 * between firing and recharging.
	 */
	public boolean isUntouchable() {
        return hidden;
    }

    public void activity() {
        super.activity();

        // Element 0 is the laser added in the constructor. Firing makes it not ready, so the
        // second check reveals the ship on the next tick, and recharging lets this check hide it
        // again.
        if(!hidden && weapons.elementAt(0).isReady()) {
            setColor(GalColor.SEMI_OPAQUE);
            hidden = true;
        }

        if(hidden && !weapons.elementAt(0).isReady()) {
            setColor(owner.getColor());
            hidden = false;
        }

        if(getFinalDestination() != null || (isOrbiting() && !hasLeftGalaxy())) {
            // A draw above 0.99 gives roughly a 1% chance per tick of trying a chase.
            if(Math.random() > 0.99) {
                // Chase actors
                for(StateActor actor : getOwner().stateActors) {
                    if(actor == this) continue;
                    // Space superiority units, this class included, are never chased; the loop
                    // stops at the first actor closer than 0.05.
                    if(actor.isSpaceSuperiorityUnit()) continue;

                    // If the ship is close enough
                    if(actor.getPosition().dst(getPosition()) < 0.05f) {
                        chaseActor(actor);
                        break;
                    }
                }
            }

            // Chase actors
            if(Math.random() > 0.99) {
                // Try find actor
                Actor interceptor = GalaxyManager.findEnemyActorNear((float) x, (float) y, getOwner(), 0.05f);
                // No enemy within 0.05 gives null, and the ship then keeps its current course.
                if(interceptor != null) {
                    chaseActor(interceptor);
                }
            }
        }
    }

    @Override
	public Star findStarOfInterest() {
        Star possibleLocation = null;

        // First look for the nearest of the owner's listed stars
        if (!owner.ownedSystems.isEmpty()) {
        	// The starting value of 0 is never compared on its own, because the first candidate is
        	// taken while possibleLocation is still null.
        	float distance = 0;
        	for (Star star : owner.ownedSystems) {
        		// The current star is skipped so the chosen destination always moves the ship.
        		if (star != location) {
        			float dist = star.distanceTo(getX(), getY());
        			if (possibleLocation == null || dist < distance) {
        				possibleLocation = star;
        				distance = dist;
        			}
        		}
        	}
        }
        if (possibleLocation != null) {
        	return possibleLocation;
        }

    	// Finally, all else failed so the ship chooses
    	// a random location by itself.
    	Vector<Star> stars = GalaxyManager.starsOf(owner);
    	if(stars.isEmpty()) {
    		return null;
    	}

    	// The index is the floor of size times a value in [0, 1), so it stays in range; with 4
    	// stars and a draw of 0.9, the index is 3.
    	return stars.elementAt((int) (stars.size() * Math.random()));
	}

	/*
     * Returns a defend state if the star belongs to the owner, otherwise null.
     */
    @Override
	public ActorState getAppropriateNewStateFor(Star newStar) {
        if (newStar.isOwnedBy(getOwner())) {
            return new DefendState(this);
        }

	    return null;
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

    @Override
    public boolean isBuildable() {
        return true;
    }

    @Override
    public String getDescription() {
        return "Stealth capable attack craft";
    }

    @Override
    public boolean isSpaceSuperiorityUnit() {
        // Marks the ship as space superiority, so the chase loops here and in the super carrier
        // pass it over.
        return true;
    }
}
