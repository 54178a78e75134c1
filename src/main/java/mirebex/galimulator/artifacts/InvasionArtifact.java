/*
 * Mind control hub that orbits its home star and tracks one Pod at a time: once its pod dies it
 * has a 1% chance per tick to queue a new one from the home star.
 */
package mirebex.galimulator.artifacts;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import game.core.Empire;
import game.core.Game;
import game.core.Renderer;
import game.core.Star;

import mirebex.galimulator.actors.Pod;

public class InvasionArtifact extends StarArtifact {

    public static final long serialVersionUID = 1L;
    /**
     * Transient, so after deserialization the hub acts as if it had no pod.
     */
    public transient Pod pod;

    public InvasionArtifact() {
    }

    public InvasionArtifact(Star star, Empire creator) {
        super(star, creator);
        this.description = "Mind Control Hub";
        this.angle = 0.0d;
        pod = null;
    }

    @Override
    public void activity() {
        super.activity();

        if (this.pod != null && !pod.isAlive()) {
            pod = null;
        }

        if (pod == null) {
            if (MathUtils.randomBoolean(0.01f)) {
                pod = new Pod(this.home);
                Game.pendingActors.add(pod);
            }
        }

    }

    @Override
    public void draw() {
        // Orbit position on a circle of radius orbitDistance at the current angle.
        double dx = Math.cos(angle) * orbitDistance;
        double dy = Math.sin(angle) * orbitDistance;
        TextureRegion reg = Renderer.getRegion("orbital4.png");
        Renderer.drawRegionSquare(reg, (float) (this.home.x + dx), (float) (this.home.y + dy), 0.06f, this.angle, this.getCreator().getEffectiveColor());
    }
}
