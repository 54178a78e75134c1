/*
 * Keeps one star in GalaxyManager.blockedStars for as many activity calls as its energy. The
 * constructor adds the star, each activity call spends one unit and sometimes shows a green aura
 * on the star, and isAlive removes the star and reports death once energy is exactly zero. It
 * draws nothing and sits off the map.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;

import game.core.GalaxyManager;
import game.core.Star;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.AuraEffect;

public class StarBlocker extends Actor {
	public static final long serialVersionUID = 1L;
	private Star star;
	private int energy;

	public StarBlocker() {
		
	}

	public void activity() {
		energy--;
		
		// About one call in ten adds a green aura with random size, spin, duration and angle.
		if(MathUtils.randomBoolean(0.1f)){
		   AuraEffect aura = new AuraEffect(star.x, star.y, MathUtils.random(0.02f,0.04f),true, MathUtils.random(0f,0.0005f),
					MathUtils.random(10,60), GalColor.GREEN, MathUtils.random(0f,MathUtils.PI2), MathUtils.random(0.0005f,0.001f));
		    GalaxyManager.effects.add(aura);
		}
	}

	public StarBlocker(Star star, int energy) {

		super(-100, -100, "", 0, 0, "Star blocker");

		this.star = star;
		this.energy = energy;
		GalaxyManager.blockedStars.add(star);

	}

	@Override
	public void draw() {
	}

	@Override
	public boolean isAlive() {
		if (energy == 0) {
			GalaxyManager.blockedStars.remove(star);
			return false;
		}
		return true;
	}

}
