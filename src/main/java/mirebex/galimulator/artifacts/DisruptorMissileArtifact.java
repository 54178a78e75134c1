/*
 * Missile launcher variant that fires DisruptMissiles, using MissileArtifact's behaviour with its
 * own fire chance, sprite and projectile.
 */
package mirebex.galimulator.artifacts;

import game.core.Game;
import game.core.Renderer;
import game.core.Star;

import mirebex.galimulator.actors.DisruptMissile;

public class DisruptorMissileArtifact extends MissileArtifact {

    public static final long serialVersionUID = 1L;

    public DisruptorMissileArtifact(Star s) {
        // The home star's current owner becomes the creator, whose color the sprite uses.
        super(s, s.getOwner());
        description = "Disrupt Launcher";
        this.fireChance = 0.999d;
    }

    @Override
    public void draw() {
        Renderer.drawRegion(Renderer.getRegion("disruptorfact.png"), (float) getCalculatedX(), (float) getCalculatedY(), 0.05f, 0.08f, gunAngle, getCreator().getEffectiveColor(), true);
    }

    @Override
    public void fireMissile(float a) {
        // Queued in pendingActors and owned by the home star's owner at firing time.
        DisruptMissile m = new DisruptMissile((float) getCalculatedX(), (float) getCalculatedY(), a, null, home.getOwner(), -1);
        Game.pendingActors.add(m);
    }
}
