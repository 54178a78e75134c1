/*
 * A monster that drifts from the right edge of the map toward the left on a slowly wandering
 * heading. It is drawn as ten green, turning cloud sprites at its position. On about one tick in
 * twenty, every non-neutral owner of a star within six base star ranges is set to the degenerating
 * phase, and that star gets a green aura. It dies when it leaves the map rectangle or is hit by
 * weapon type 40.
 */
package mirebex.galimulator.actors;

import game.core.EmpirePhase;
import game.core.GalaxyManager;
import game.core.GameMessage;
import game.core.Renderer;
import game.core.Star;

import java.io.Serializable;
import java.util.Vector;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.AuraEffect;
import mirebex.namegenerator.NameGenerator;

/**
 * A cloud-like entity drifting across the galaxy, pushing the empires of
 * nearby stars into degeneration.
 */
public class SlothSeeper extends Actor {
	public static final long serialVersionUID = 1L;
	public float alpha;
	private float speed;
	public float angle;
	private boolean alive;
	private Vector<SlothCloud> slothClouds;
	private float range;

	public SlothSeeper() {
		super(GalaxyManager.mapHalfWidth(), 0, "weirdcloud.png", 0.3f, 0.3f,
				"Seeper of Sloth");
		alpha = 0;

		{
			GameMessage msg = new GameMessage(
					"A Seeper of Sloth has entered the galaxy! ... *yawn*");
			GalaxyManager.notifications.add(msg);
		}

		// A heading of -pi points along negative x, so starting at x = mapHalfWidth carries it
		// into the map.
		angle = (float) (-Math.PI);
		speed = 0.0008f;
		alive = true;

		range = Star.BASE_RANGE * 6;

		slothClouds = new Vector<>();
		for (int i = 0; i < 10; i++) {
			slothClouds.add(new SlothCloud());
		}

		name = NameGenerator.getRandomCuteName();
	}

	public void activity() {
		for (SlothCloud cloud : slothClouds) {
			cloud.activity();
		}
		x += Math.cos(angle) * speed;
		y += Math.sin(angle) * speed;

		// The bounds check runs after the move, so the final position may lie just outside the
		// map.
		if (x > GalaxyManager.mapHalfWidth() || x < -GalaxyManager.mapHalfWidth()
				|| y < -GalaxyManager.mapHalfHeight()
				|| y > GalaxyManager.mapHalfHeight()) {
			alive = false;
		}

		// The heading changes by a uniform random amount in [-0.025, 0.025) radians each tick, a
		// random walk around its course.
		angle += Math.random() * 0.05 - 0.05f / 2;

		// Math.random() exceeds 0.95 on roughly 5% of ticks.
		if (Math.random() > 0.95) {
			// Make more boring
			for (Star s : GalaxyManager.starsInRadius((float) x, (float) y, range)) {
				if (s.getOwner() != GalaxyManager.neutralEmpire) { // Not neutral
					s.getOwner().setState(EmpirePhase.DEGENERATING);
					AuraEffect e = new AuraEffect(s.x,
							s.y, 0.1f, true, 0.0001f, 100, GalColor.GREEN);
					GalaxyManager.effects.add(e);
				}
			}
		}
	}

	@Override
	public void draw() {
		for (SlothCloud cloud : slothClouds) {
			cloud.draw(getX(), getY());
		}
	}

	@Override
	public boolean isAlive() {
		return alive;
	}

	@Override
	public boolean receiveFire(int weaponType, float damage) {
		// Only weapon type 40 kills it, and no hit points are ever lost. Every hit returns false.
		if (weaponType == 40) {
			alive = false;
		}
		return false;
	}

	public class SlothCloud implements Serializable {
		public static final long serialVersionUID = 1L;
		public float angle;
		private final float MAXSIZE = 0.5f;
		public float size;

		public SlothCloud() {
			// Each cloud starts with an angle in [0, 1) radians and a size in [0.1, 0.6).
			angle = (float) Math.random();
			size = MAXSIZE * (float) Math.random() + 0.1f;
		}

		public void activity() {
			angle += Math.random() * 0.1f;
		}

		public void draw(float x, float y) {
			// Width is scaled by cos(angle) while the same angle rotates the sprite, so each cloud
			// turns and changes shape as its angle grows. The texture is the outer actor's
			// textureName.
			Renderer.drawRegion(Renderer.getRegion(textureName), x, y, size * Math.cos(angle), size, angle, GalColor.GREEN, true);
		}

	}

	@Override
	public boolean isMonster() {
		return true;
	}

	@Override
	public boolean isSpaceOddity() {
		return true;
	}

	@Override
	public boolean isBuildable() {
		return true;
	}

	@Override
	public String getDescription() {
		return "Numerous research projects were launched to understand what this entity is, how it does what it does and why - but none of them could ever be bothered to finish their work.";
	}

}
