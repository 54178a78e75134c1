/*
 * One piece of a shoggoth body. It starts on its root's position, belongs to the neutral empire
 * and by default shuttles between points around the root. Half of all nodes become eyes, with a
 * wider eye texture and a laser that starts disabled. After the root dies, each tick a node has a
 * 1% chance to die, so the body falls apart gradually.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;

import actor.behavior.ActorState;
import actor.behavior.MoveBetweenPointsState;
import app.combat.Battery;
import app.combat.LaserWeapon;
import game.core.GalaxyManager;
import game.pathfinding.GreedyPathfinder;

import mirebex.galimulator.GalColor;

/**
 * Part of a shoggoth.
 */
public class ShoggothNode extends StateActor {
	public static final long serialVersionUID = 1L;
	private final Shoggoth root;

	public ShoggothNode(Shoggoth root) {
		super(null, "gradientcircle.png", 0.035f, 0.035f, 0.0012f,
				new GreedyPathfinder(), "Shoggoth Node", 2, true, true, false);
		this.root = root;

		setOwner(GalaxyManager.neutralEmpire);
		x = root.x;
		y = root.y;

		color = GalColor.generateRandomColor(0.2f, null);

		// Occasionally become the eye of the shoggoth
		if (MathUtils.randomBoolean(0.5f)) {
			textureName = "eye-col.png";
			this.setUncoloredTextureName("eye-nocol.png");
			width = 0.04f;
			height = 0.02f;

			Battery w = new LaserWeapon(this, 180);
			w.disabled = true;
			weapons.add(w);
		}
		setMaxSpeed();
		name = root.getName();
	}

	public void activity() {
		super.activity();
		// With the root dead, each activity call has a 1% chance to end this node, so a node lasts
		// about a hundred more calls on average.
		if (!root.isAlive()) {
			if (MathUtils.randomBoolean(0.01f)) {
				alive = false;
			}
		}
	}

	@Override
	public void draw() {
		// The sprite is always drawn unrotated. The heading is restored afterwards so that
		// movement still uses it.
		float oldAngle = angle;
		angle = 0;
		super.draw();
		angle = oldAngle;
	}

	@Override
	public ActorState getShipDefaultState() {
		return new MoveBetweenPointsState(this, root, 0.06f);
	}

	@Override
	public boolean isHostile(Actor actor) {
		if (actor.getOwner() != owner)
			return true;
		else if (actor.getName().equals(getName()))
			return false;
		else if (actor.getTypeName().equals("Cultist"))
			return false;
		return true;
	}

	@Override
	public boolean receiveFire(int weaponType, float damage) {
		// Only half of all hits do damage. The method returns true only when a counted hit brings
		// hit points to zero or below.
		if (MathUtils.randomBoolean(0.5f)) {
			loseHitPoints(damage);
			if (hitPoints <= 0) {
				return true;
			}
		}
		return false;
	}
}
