package game.core;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

import mirebex.galimulator.actors.Actor;

/**
 * The hangar of a Carrier. It starts full. Every launchTime ticks it either sends one craft at the
 * enemy its host finds, or, with no launch due, finishes a replacement for a craft lost outside,
 * so docked and flying craft together never exceed the capacity.
 */
public class Hangar implements Serializable {
    public static final long serialVersionUID = 1L;

    /** Builds the craft that is sent at the target. */
    public interface ShipBuilder {
        Actor buildShip(Actor target);
    }

    public Carrier host;
    public int capacity;
    public ShipBuilder builder;
    public int launchTime;
    /** Craft inside the hangar, ready to launch. */
    public int shipCount;
    /** Craft out flying. */
    public Vector<Actor> launched = new Vector<Actor>();
    private int timer = 0;

    public Hangar(Carrier host, int capacity, ShipBuilder builder, int launchTime) {
        this.host = host;
        this.capacity = capacity;
        this.builder = builder;
        this.launchTime = launchTime;
        this.shipCount = capacity;
    }

    /**
     * Call once per tick of the host.
     */
    public void update() {
        // Craft shot down (or gone) outside leave room for a replacement.
        for (Iterator<Actor> it = launched.iterator(); it.hasNext();) {
            if (!it.next().isAlive()) {
                it.remove();
            }
        }

        timer++;
        if (timer < launchTime) {
            return;
        }

        Actor target = shipCount > 0 ? host.findEnemyTarget() : null;
        if (target != null) {
            Actor ship = builder.buildShip(target);
            if (ship != null) {
                // Some builders (monster payloads) queue their craft themselves.
                if (!Game.pendingActors.contains(ship)) {
                    Game.pendingActors.add(ship);
                }
                launched.add(ship);
                shipCount--;
            }
            timer = 0;
        } else if (shipCount + launched.size() < capacity) {
            shipCount++;
            timer = 0;
        }
    }

    /**
     * A craft is back: it is taken off the flying list and counts as ready again.
     */
    public void dock(Actor ship) {
        launched.remove(ship);
        if (shipCount < capacity) {
            shipCount++;
        }
    }
}
