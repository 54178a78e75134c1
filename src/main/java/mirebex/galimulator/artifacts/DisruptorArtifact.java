/*
 * Wormhole disruptor that, while active, keeps stars in Game.disruptedStars and scatters colored
 * debris over them. Its state toggles at random, disrupting only its own star, or is forced on by
 * managerMalfunction, which disrupts every star within ten star units and keeps them in
 * affectedStars. Deactivation and destroy remove whichever set is current.
 */
package mirebex.galimulator.artifacts;

import com.badlogic.gdx.math.MathUtils;

import game.core.Empire;
import game.core.Game;
import game.core.Renderer;
import game.core.Star;

import java.util.Vector;

import mirebex.galimulator.Debris;
import mirebex.galimulator.GalColor;

public class DisruptorArtifact extends Artifact {

    public static final long serialVersionUID = 1L;

    private Star star;
    private float angle;
    private boolean active;
    /**
     * Null means only the home star is disrupted; otherwise the list holds the stars disrupted by
     * a malfunction.
     */
    private Vector<Star> affectedStars = null;

    public DisruptorArtifact() {
    }

    public DisruptorArtifact(Star homeStar, Empire owner) {
        super(owner);
        this.angle = 0.0f;
        this.active = false;
        this.star = homeStar;
        this.description = "Wormhole Disruptor";
    }

    @Override
    public float getX() {
        return (float) star.x;
    }

    @Override
    public float getY() {
        return (float) star.y;
    }

    @Override
    public void activity() {
        angle = (float) (angle + 0.01d);

        // random(10000) returns 0 to 10000, so each tick has a 1 in 10001 chance to toggle the
        // state.
        if (MathUtils.random(10000) == 0) {
            if (active) {
                if (affectedStars == null) {
                    active = false;
                    Game.disruptedStars.remove(star);
                } else {
                    for (Star s : affectedStars) {
                        Game.disruptedStars.remove(s);
                    }
                    affectedStars = null;
                    active = false;
                }
            } else {
                active = true;
                Game.disruptedStars.add(star);
            }
        }

        //Add some nice effects
        if (active) {
            Vector<Star> ss = new Vector<Star>();
            if (affectedStars == null)
                ss.add(star);
            else
                ss.addAll(affectedStars);

            for (Star s : ss) {
                // 1 in 6 chance per disrupted star per tick.
                if (MathUtils.random(5) == 0) {
                    Debris d = new Debris((float) s.x, (float) s.y, new GalColor((float) Math.random(), (float) Math.random(), (float) Math.random(), 1.0f));
                    Game.effects.add(d);
                }
            }
        }

    }

    @Override
    public void destroy() {
        if (affectedStars == null) {
            Game.disruptedStars.remove(star);
        } else {
            for (Star s : affectedStars) {
                Game.disruptedStars.remove(s);
            }
        }
    }

    @Override
    public void draw() {
        float f = (float) Math.sin(angle);
        GalColor c = new GalColor(f, 0.5f, f, 1.0f);
        float uzise = Star.unitSize;
        float size = uzise * 2;
        // Active disruptors pulse their circle with the same sine that drives the color.
        if (active) {
            size = (float) (Math.sin(angle) * size);
        }
        Renderer.drawCircle(star.x, star.y, size, c, false, false);
    }

    @Override
    public boolean managerMalfunction() {
        // Already active: nothing changes and no malfunction is reported.
        if (this.active == true)
            return false;

        // Ten unit sizes around the home star; an inactive disruptor always has affectedStars
        // null, so nothing is replaced.
        this.affectedStars = Game.starsInRadius(this.getX(), this.getY(), Star.unitSize * 10);
        for (Star s : affectedStars) {
            Game.disruptedStars.add(s);
        }
        this.active = true;
        return true;
    }

    @Override
    public Star getJobLocation() {
        return this.star;
    }
}
