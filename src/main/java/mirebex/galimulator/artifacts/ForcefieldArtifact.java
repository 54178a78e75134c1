/*
 * Stellar forcefield that hits one hostile actor within 0.12 of its star per tick, at the strength
 * of the star owner's tech level, and draws two Forcefield sprites of that size over the star.
 */
package mirebex.galimulator.artifacts;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import game.core.Empire;
import game.core.Game;
import game.core.Renderer;
import game.core.Star;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.Actor;

public class ForcefieldArtifact extends Artifact {

    public static final long serialVersionUID = 1L;
    public Star star;
    public float angle = 0.0f;

    public ForcefieldArtifact() {
    }

    public ForcefieldArtifact(Star s, Empire em) {
        super(em);
        this.description = "Stellar Forcefield";
        star = s;
    }

    @Override
    public void activity() {
        this.angle += 0.05f;
        // findHostileActorNear returns a single actor, so at most one is hit per tick.
        Actor a = Game.findHostileActorNear((float) star.x, (float) star.y, star.getOwner(), 0.12f);
        if (a != null) {
            a.receiveFire(star.getOwner().techLevel, 1f);
        }
    }

    @Override
    public void draw() {
        TextureRegion region = Renderer.getRegion("Forcefield.png");
        Renderer.drawRegion(region, star.x, star.y, 0.12f, 0.12f, angle, GalColor.WHITE, true);
        // The second layer narrows with cos(angle) and turns backwards at a third of the speed.
        Renderer.drawRegion(Renderer.getRegion("Forcefield.png"), star.x, star.y, 0.12f * (Math.cos(angle)), 0.12f, -angle / 3f, GalColor.WHITE, true);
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
    public int getCombatBonus(Star s, Empire defender, Star target, boolean origindefending) {
        // Gives 3 only when s is this artifact's star and origindefending is false.
        if (!origindefending && s == star) {
            return 3;
        } else
            return 0;
    }

    @Override
    public Star getJobLocation() {
        return star;
    }

}
