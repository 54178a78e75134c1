/*
 * Each tick after the inherited behavior, a swarmling within 0.02 of its target deals one hit and
 * dies. A swarmling with no target flies back and docks once within 0.02 of its mother. A dead or
 * departed target, or running out of fuel, sends it home. It leaves a green aura every 33 ticks,
 * and any fire it receives kills it.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;

import actor.behavior.ActorState;
import actor.behavior.IdleState;
import actor.behavior.SmashIntoSomethingState;
import game.core.Carrier;
import game.core.GalaxyManager;
import game.core.orders.Order;
import game.pathfinding.GreedyPathfinder;

import java.util.Vector;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.AuraEffect;
import mirebex.galimulator.effects.FlameEffect;

/**
 * A small craft launched by a carrier that smashes into its target.
 */
public class Swarmling extends StateActor {
    public static final long serialVersionUID = 1L;

    /**
     * Counts down once per tick; reaching zero triggers a single return home.
     */
    public int fuel = 1000;
    public Actor target;
    private final Carrier mother;
    private int blobTimer;

    /**
     * Constructor for swarmlings.
     * 
     * @param mother
     *            The creature that spawns the swarmlings.
     * @param target
     *            The target the swarmling will attack.
     */
    public Swarmling(Carrier mother, Actor target) {
        super(null, "swarmling.png", 0.03f, 0.025f, 0.002f, new GreedyPathfinder(), "Swarmling", 1, true, true,
                false);
        name = ((TentacleMonster) mother).getName();

        supportBonus = 0;

        x = mother.getX();
        y = mother.getY();

        setOwner(mother.getOwner());

        this.target = target;

        this.mother = mother;

        // Starts on the carrier's launch angle, steering straight at the target.
        this.angle = mother.getLaunchAngle();
        movementState = new SmashIntoSomethingState(this, target);

        setColor(GalColor.WHITE);
        blobTimer = 0;
    }

    @Override
    public void activity() {
        super.activity();

        // Damage enemy
        if (target != null && getDistanceToActor(target) < 0.02f) {
            // One hit of 1.0 damage, then ten flames pointing backwards (+π) within ±0.8 rad of
            // the heading.
            target.receiveFire(owner.empireId, 1.0f);

            for (int i = 0; i < 10; i++) {
                // Send off fire
                FlameEffect f = new FlameEffect(getX(), getY(),
                        (float) (MathUtils.random(angle - 0.8f, angle + 0.8f) + Math.PI), 0.002f,
                        owner.getColor(), MathUtils.random(80, 120), -1.0f);
                GalaxyManager.effects.add(f);
            }

            alive = false;
        }

        // A null target means goHome has run, so only reaching the mother's item ends the flight.
        if (target == null) {
            if (getDistanceToActor(mother.getItem()) < 0.02f) {
                if (mother != null) {
                    mother.dock(this);
                }

                alive = false;
            }
        } else if (!target.isAlive() || target.hasLeftGalaxy()) {
            // Start a new path home
            goHome();
        }

        fuel--;

        // Fuel keeps dropping below zero afterwards, so this equality fires only once.
        if (fuel == 0) {
            goHome();
        }

        // Emit blobs of color
        if (blobTimer % 33 == 0) {
            AuraEffect e = new AuraEffect(getX(), getY(), getWidth() / 2, true, getWidth() / 100, 100,
                    GalColor.GREEN);
            GalaxyManager.effects.add(e);
        }
        blobTimer++;
    }

    @Override
    public Vector<Order> getOrders() {
        Vector<Order> o = new Vector<Order>();

        // An empty list offers the player no orders for this craft.
        return o;
    }

    @Override
    public ActorState getShipDefaultState() {
        return new IdleState();
    }

    /**
     * Makes the swarmling go towards the carrier.
     */
    public void goHome() {
        // Clearing the target switches activity to the docking check on the next tick.
        target = null;
        movementState = new SmashIntoSomethingState(this, mother.getItem());
    }

    @Override
    public boolean isBuildable() {
        return false;
    }

    @Override
    public boolean isHostile(Actor actor) {
        if (actor.getOwner() != owner) {
            // Attack any actor that belongs to another
            // empire.
            return true;
        }

        // Within the same owner, only actors with a different name are hostile; the name is copied
        // from the mother, so craft from the same mother spare each other.
        return !actor.getName().equals(getName());
    }

    @Override
    public boolean receiveFire(int attackingEmpire, float damage) {
        AuraEffect e = new AuraEffect(x, y, 0.005, true, 0.001, 100, GalColor.WHITE);
        GalaxyManager.effects.add(e);

        // Any hit destroys it whatever the damage, and true is always reported.
        alive = false;

        return true;
    }

    @Override
    public String getDescription() {
        return "Nasty swarmling";
    }

    @Override
    public float getFreeSpaceRange() {
        return 50000f;
    }

    @Override
    public int getXPValue() {
        return 2;
    }
}
