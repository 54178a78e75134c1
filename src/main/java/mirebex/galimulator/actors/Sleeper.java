/*
 * A colony ship that enters from beyond the map edge and flies through the centre toward the
 * opposite point. It carries the colonists of one empire descriptor, with ten escort cultists
 * circling it. When it stands on a star that its colonists' empire id does not own, it hands the
 * star to that empire, creating the empire first when the id lookup yields the neutral empire. The
 * star also gets a protection time and a weapons artifact, and then the ship is killed. Once it
 * has colonists, leaving the galaxy or being placed at a star also ends it.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import actor.behavior.MoveToPointState;
import app.combat.Battery;
import app.combat.ReparationRay;
import game.core.Empire;
import game.core.GalaxyManager;
import game.core.GameMessage;
import game.core.Renderer;
import game.core.Star;
import game.pathfinding.GreedyPathfinder;

import java.util.ArrayList;
import java.util.Random;

import util.text.Strings;
import mirebex.galimulator.EmpireDescriptor;
import mirebex.galimulator.GalColor;
import mirebex.galimulator.artifacts.WeaponsArtifact;

/**
 * Carries sleepers into the galaxy.
 */
public class Sleeper extends StateActor {
	public static final long serialVersionUID = 1L;

	/**
	 * The empire whose colonists travel on this ship.
	 */
	public EmpireDescriptor inhabitants;



	public Sleeper() {
		this(null);
	}

	public void activity() {
		super.activity();
		// Looks for a star under the ship's current position; null means it is still in transit.
		Star star = GalaxyManager.findStarAt(getX(), getY());
		if (star != null) {
			if (star.getOwner().empireId == inhabitants.getId()) {

			} else {

				Empire e;

				// A lookup that returns the neutral empire means no empire with this id is
				// present. A new one is then built from the descriptor, with a fresh random id and
				// a slightly tweaked color.
				if (GalaxyManager.empireById(inhabitants.getId()) != GalaxyManager.neutralEmpire) {
					e = GalaxyManager.empireById(inhabitants.getId());
				} else {
					e = GalaxyManager.createEmpire(inhabitants);
					e.empireId = Empire.randomId();
					e.getEffectiveColor().randomTweak(0.2f, new Random());
					// One random word of the name is swapped for "Sleeper" unless that word is
					// "of". For example, "Union of Ket" with "Union" picked becomes "Sleeper of
					// Ket". replaceFirst treats the word as a regular expression and changes only
					// its first occurrence.
					String nameBit = e.name.split(" ")[MathUtils
							.random(e.name.split(" ").length - 1)];
					if (!nameBit.equalsIgnoreCase("of")) {
						e.setName(e.name.replaceFirst(nameBit, "Sleeper"));
					}

					// The new empire gets one tech level above a randomly chosen existing empire.
					// With no empires, its tech level stays as created.
					if (!GalaxyManager.empires.isEmpty()) {
						e.setTechLevel(GalaxyManager.randomEmpire().techLevel + 1);
					}
				}

				star.setOwner(e);
				// 60 * 60 * 4 = 14400.
				star.protectionTime = 60 * 60 * 4;
				star.addArtifact(new WeaponsArtifact(star, e));

				kill();

			}
		}
	}

	@Override
	public String getDescription() {
		return Strings.builderOf("Carries sleepers from the ").append(inhabitants.getName()).toString();
	}

	@Override
	public void setLeftGalaxy(boolean l) {
		super.setLeftGalaxy(l);

		if (l)
			kill();
	}

	@Override
	public void setLocation(Star star) {
		// Being placed at a star, or reaching the end of its route, makes the ship leave the
		// galaxy instead of docking there. The StateActor constructor also calls this, before the
		// ship has its colonists; that call must not send it away.
		if (inhabitants != null) this.leaveGalaxy();
	}

	public Sleeper(EmpireDescriptor ed) {
		super(null, "sleeper-col.png", 0.08f, 0.056f, 0.0005f,
				new GreedyPathfinder(), "Sleeper Service", 10, true, false,
				false);

		{
			setUncoloredTexture(Renderer.getRegion("sleeper-nocol.png"));
			setName("Quietly Confident");
			double spawnAngle = MathUtils.random(0f, MathUtils.PI2);
			// The spawn point lies on an ellipse 1.2 times the map's half-sizes, so the ship
			// starts outside the map. Adding pi to the angle makes it face the centre: angle 0
			// gives x = 1.2 * halfWidth, y = 0 and heading pi, toward negative x.
			x = Math.cos(spawnAngle) * GalaxyManager.mapHalfWidth() * 1.2d;
			y = Math.sin(spawnAngle) * GalaxyManager.mapHalfHeight() * 1.2d;

			angle = (float) (spawnAngle + Math.PI);

			setOwner(GalaxyManager.neutralEmpire);
			setMaxSpeed();

			Battery b = new ReparationRay(this);

			weapons.add(b);

			// The target is the spawn point mirrored through the origin, so the route crosses the
			// middle of the map.
			movementState = new MoveToPointState(this, new Vector2(
					(float) -this.x, (float) -this.y));

			// Ten escorts are queued in pendingActors at random offsets of up to 0.1 on each axis,
			// and each is told to move around this ship.
			for (int i = 0; i < 10; i++) {
				Cultist c = new Cultist(getLocation(), this, "sleeperescort.png",
						0.03f, 0.02f, 0.0012f, "Sleeper-Escort");
				GalaxyManager.pendingActors.add(c);
				c.setName("ROU" + MathUtils.random(99999));
				c.x = this.x + MathUtils.random(-0.1f, 0.1f);
				c.y = this.y + MathUtils.random(-0.1f, 0.1f);
				c.setMaxSpeed();
				c.moveAroundActor(this);
			}
		}
		inhabitants = ed;

		// If no empire was handed to us, reuse a stored one or make a new one
		if (inhabitants == null) {
			// With no stored descriptors, or on a coin flip, a fresh descriptor is made. Otherwise
			// a random stored one is taken and removed from the pool.
			if (GalaxyManager.availableDescriptors.isEmpty()
					|| MathUtils.randomBoolean(0.5f)) {
				inhabitants = new EmpireDescriptor();
			} else {
				ArrayList<EmpireDescriptor> al = GalaxyManager.availableDescriptors;
				EmpireDescriptor ed2 = al.get(MathUtils.random(al.size() - 1));
				GalaxyManager.availableDescriptors.remove(ed2);
				inhabitants = ed2;
			}
		}

		{
			// A GalColor built from the descriptor's color is tweaked by up to 0.3 and stored back
			// on the descriptor.
			GalColor color = new GalColor(inhabitants.getColor());
			color.randomTweak(0.3f, new Random());
			inhabitants.setColor(color);
		}
		GameMessage msg = new GameMessage(
				Strings.builderOf("A ship with colonists from the ").append(inhabitants.getName())
						.append(" has arrived!").toString());

		GalaxyManager.notifications.add(msg);
	}
}
