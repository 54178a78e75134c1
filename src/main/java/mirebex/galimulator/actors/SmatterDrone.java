/*
 * A drone spawned by a smatter piece that hops between stars. Every star it lands on is added to
 * its visited list. If that star has a non-neutral owner, the star is made neutral, a blue aura
 * and a beam back to the mother appear, and the mother gains 0.1 energy. Its top speed shrinks
 * each tick, and it counts as dead once that speed drops below 0.002 or its hit points reach zero.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;

import actor.behavior.ActorState;
import actor.behavior.PatrolState;
import game.core.ActorType;
import game.core.Empire;
import game.core.GalaxyManager;
import game.core.Star;
import game.pathfinding.GreedyPathfinder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.AuraEffect;
import mirebex.galimulator.effects.TrackingBeamEffect;
import mirebex.namegenerator.NameGenerator;

public class SmatterDrone extends StateActor implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public ArrayList<Star> visitedStars;
	private final SmatterPiece mother;

	public SmatterDrone(SmatterPiece mother) {
		super(mother.getLocation(), "flake2.png", 0.02f, 0.02f, MathUtils
				.random(0.004f, 0.007f), new GreedyPathfinder(), "Smatter Drone", 1,
				false, true, false);

		this.mother = mother;

		Empire e = GalaxyManager.neutralEmpire;
		if (e == null)
			return;
		setOwner(e);// nobody owns me!

		setColor(GalColor.BLUE);
		
		name = NameGenerator.getRandomCuteName();
		
		type = ActorType.SMATTER_DRONE;
	}

	public void activity() {
		super.activity();
		// Starting speeds run from 0.004 to 0.007. At 0.996 per tick, 0.007 falls below the 0.002
		// cut-off in isAlive after about 313 ticks, and 0.004 after about 173.
		maxSpeed *= 0.996;
		setMaxSpeed();
	}

	public Star findStarOfInterest() {
		Vector<Star> s;
		// Without a current star, the neighbours of the first visited star are used. With no
		// history at all, the galaxy's first star is returned directly.
		if (location == null) {
			if (visitedStars != null && !visitedStars.isEmpty()) {
				s = visitedStars.get(0).getNeighbours();
			} else {
				return GalaxyManager.stars.firstElement();
			}
		} else {
			s = location.getNeighbours();
		}

		for (Iterator<Star> it = s.iterator(); it.hasNext();) {
			Star s2 = it.next();
			if (visitedStars.contains(s2)) {
				it.remove();
			}
		}

		// When no unvisited neighbour is left, hit points are set to zero so isAlive turns false,
		// and null is returned.
		if (s.isEmpty()) {
			hitPoints = 0;
			return null;
		}
		return s.get(MathUtils.random(s.size() - 1));
	}

	public ActorState getDefaultState() {
		return new PatrolState(this);
	};

	@Override
	public boolean isAlive() {
		if (hitPoints <= 0)
			return false;
		if (maxSpeed < 0.002f)
			return false;
		return true;
	}

	public boolean isHostile(Empire e) {
		if (e != GalaxyManager.neutralEmpire) {
			return true;
		}

		return false;
	}

	public void setLocation(Star s) {
		super.setLocation(s);
		// The visited list is created on the first landing and stays null until then.
		if (visitedStars == null)
			visitedStars = new ArrayList<Star>();
		visitedStars.add(s);

		// A drone without a mother records the star but leaves its owner alone.
		if(mother == null) return;
		
		final Empire empire = s.getOwner();
		if (empire != GalaxyManager.neutralEmpire) {
			s.setOwner(GalaxyManager.neutralEmpire);
			speed *= 0.5;

			GalColor co = GalColor.BLUE;
			
			AuraEffect aura = new AuraEffect(x, y, 0.01f, false,
					-0.001f, 100, GalColor.BLUE);
			
			GalaxyManager.effects.add(aura);
			
			GalaxyManager.effects.add(new TrackingBeamEffect(mother,s, 0.008f,co));

			mother.grantEnergy(0.1f);
			
			return;
		}
	}

	@Override
	public void steerTowards(float x2, float y2) {
		angle = (float) Math.atan2(y2 - y, x2 - x);
	}
	
	@Override
	public int getXPValue() {
		return 1;
	}
	
	@Override
	public boolean isBuildable() {
		return false;
	}

}
