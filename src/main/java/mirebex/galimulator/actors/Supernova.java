/*
 * A timed event that picks a random star, posts a notice, then loses one unit of energy per tick
 * starting from 600. Sparks appear with rising odds, a small aura appears at 180, and at zero a
 * large aura and an explosion end it, after which isAlive is false.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;

import game.core.GameMessage;
import game.core.GalaxyManager;
import game.core.Star;

import java.util.Vector;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.AuraEffect;
import mirebex.galimulator.effects.SparkEffect;

public class Supernova extends Actor {
    public static final int ENERGY_START = 600;
    public static final long serialVersionUID = 1L;

    public int energy = ENERGY_START;
	public Star location;

    public Supernova() {
        Vector<Star> stars = GalaxyManager.stars;
        // MathUtils.random(n) includes n, so the index runs from 0 to size-1.
        location = stars.elementAt(MathUtils.random(stars.size() - 1));
        x = location.x;
        y = location.y;

        GameMessage m = new GameMessage("A star is going supernova! Time to buy a bigger air conditioner!");
    	GalaxyManager.notifications.add(m);
    }

    @Override
    public void activity() {
        energy--;

        // Spark odds go linearly from 0.1 to 0.3; at energy 300 the progress is 0.5, giving 0.2.
        float p = MathUtils.lerp(0.1f, 0.3f, ((float) (ENERGY_START - energy) / ENERGY_START));

        if (MathUtils.randomBoolean(p)) {
        	SparkEffect e = new SparkEffect((float) location.x, (float) location.y, GalColor.YELLOW);
        	GalaxyManager.effects.add(e);
        }

        if (energy == 180) {
        	AuraEffect e = new AuraEffect(location.x, location.y, Star.radius, true,
        			Star.radius / 10, 180, GalColor.YELLOW);
        	GalaxyManager.effects.add(e);
        }

        // Energy hits exactly 0 once, and isAlive turns false on that same tick.
        if (energy == 0) {
        	AuraEffect e = new AuraEffect(location.x, location.y, Star.radius * 19, true,
        			-Star.radius / 10, ENERGY_START / 10, GalColor.YELLOW);
        	GalaxyManager.effects.add(e);

        	// Create explosion
        	GalaxyManager.createExplosion(location.x, location.y, Star.radius * 19);
        }
    }

    @Override
	public float getRipple() {
    	float R = Star.radius * 20;
        // Grows linearly to 20 star radii; at energy 300 it is 10 radii.
        return (ENERGY_START - energy) / (float) ENERGY_START * R;
    }

    @Override
    public String getTypeName() {
        return "Supernova";
    }

    @Override
    public boolean isAlive() {
        return energy > 0;
    }

    @Override
    public void draw() {
    	// Nothing to draw, effects draw themselves
    }
}
