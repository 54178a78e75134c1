/*
 * A ship that, while orbiting a star that is not yet blocked and while its owner's empire is in
 * the DEGENERATING phase, queues a StarBlocker on that star. It keeps a reference to the blocker
 * and drops it once the blocker is dead. While that reference is set, draw adds two
 * counter-rotating copies of its texture. It patrols and defends stars picked at random from its
 * owner's territory, and it heals a little on every tick.
 */
package mirebex.galimulator.actors;

import game.core.EmpirePhase;
import game.core.Game;
import game.core.Renderer;
import game.core.Star;
import actor.behavior.ActorState;
import actor.behavior.DefendState;
import actor.behavior.PatrolState;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;
import app.combat.LaserWeapon;
import util.text.Strings;

import java.util.Vector;

import mirebex.galimulator.GalColor;

public class Ruptor extends StateActor {

	public static final long serialVersionUID = 1L;
	public StarBlocker myBlocker;
    private float renderAngle;

	@Override
	public void activity() {
		super.activity();

		// The reference is dropped as soon as the blocker dies, because draw treats a non-null
		// myBlocker as "blocker active" and would otherwise keep drawing the extra layers.
		if ((myBlocker != null) && !myBlocker.isAlive()) {
			myBlocker = null;
		}
        
        Star s = location;
        
        // The isBlocked check keeps two Ruptors at one star from stacking blockers. The new
        // blocker goes to Game.pendingActors rather than being started directly, and it is built
        // with the value 600.
        if (isOrbiting() && !s.isBlocked()) {
            if (owner.state == EmpirePhase.DEGENERATING) {
                StarBlocker b = new StarBlocker(s, 600);
                myBlocker = b;
                renderAngle = angle;
                Game.pendingActors.add(b);
            }
        }
        
        smallHeal();
	}

	@Override
	public void draw() {
        // The angle is saved here and restored after super.draw, so drawing leaves the actor's
        // rotation unchanged.
        float oldAngle = angle;

        // Two extra counter-rotating layers while a blocker is active
        if (myBlocker != null) {
            Renderer.drawRegion(Renderer.getRegion(textureName),
                    x,
                    y,
                    width,
                    height,
                    -angle*2,
                    GalColor.WHITE,
                    true);
            Renderer.drawRegion(Renderer.getRegion(textureName),
                    x,
                    y,
                    width,
                    height,
                    angle*2.5f,
                    GalColor.WHITE,
                    true);

        }
        Renderer.drawRegion(Renderer.getRegion(textureName),
                x,
                y,
                width,
                height,
                -angle,
                color == null ? GalColor.WHITE : color,
                true);

		super.draw();
        angle = oldAngle;
	}

	@Override
	public Star findStarOfInterest() {
        // Picks a uniformly random star among those the owner holds, or returns null when the
        // empire has none.
        Vector<Star> stars = Game.starsOf(owner);
        if (stars.isEmpty())
            return null;
		return stars.elementAt((int) (Math.random() * stars.size()));
	}

	@Override
	public ActorState getAppropriateNewStateFor(Star starOfInterest) {
        // Only the owner's own stars lead to a DefendState; for any other star the method returns
        // null.
        if (starOfInterest.getOwner() == getOwner())
            return new DefendState(this);
        else
            return null;
	}

	@Override
	public Vector<Order> getOrders() {
		Vector<Order> v = new Vector<Order>();
		Strings.addStandardOrders(v);
		return v;
	}

	@Override
	public ActorState getShipDefaultState() {
		return new PatrolState(this);
	}

	public Ruptor() {
	}

	public Ruptor(Star location) {
		super(location, "ruptor-col.png",
            0.1f, 0.04f, 0.0008f, AStarPathfinder.createAStarIfPossible(),
            "Ruptor",
            2,
            true,
            true,
            false);
        
        setUncoloredTextureName("ruptor-nocol.png");

		name = generateShipName();
		supportBonus = 1;
		weapons.add(new LaserWeapon(this, 180));
	}

    @Override
    public String getDescription() {
        return "Wormhole disruptor craft";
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
