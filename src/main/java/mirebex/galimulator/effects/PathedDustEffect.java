/*
 * Faint background dust blob that circles along a star's path. Each activity tick adds
 * pathAngleVelocity to pathAngle and recomputes position with path.pointAt. draw paints a
 * translucent white filled circle there when the ambient nebula option is on. The effect never
 * dies and is shown in the background.
 */
package mirebex.galimulator.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import game.core.Dockable;
import game.core.Game;
import game.core.Options;
import game.core.Path;
import game.core.Renderer;
import game.core.Star;

import mirebex.galimulator.GalColor;

public class PathedDustEffect extends Dockable {
    private final Path path;
    public float pathAngle;
    public float pathAngleVelocity;
    public Vector2 position;
    private final GalColor color;
    private float size;

    public PathedDustEffect(Star star) {
        path = star.path;
        pathAngle = MathUtils.random((float)(2f * Math.PI));
        // The speed is half the orbit speed of a randomly picked star, not of the star whose path
        // is followed.
        pathAngleVelocity = Game.randomStar().orbitSpeed / 2;

        position = path.pointAt(pathAngle);

        // An alpha between 0.02 and 0.05 keeps each blob faint, and overlapping blobs add up.
        color = new GalColor(1, 1, 1, MathUtils.random(0.02f, 0.05f));
        size = MathUtils.random(20f, 60f);
    }

    @Override
    public void activity() {
        pathAngle += pathAngleVelocity;
        position = path.pointAt(pathAngle);
    }

    @Override
    public void draw() {
        // The blob keeps moving while the option is off; only the drawing is skipped.
        if (Options.DRAW_AMBIENT_NEBULA.get() == Boolean.TRUE) {
            TextureRegion region = Renderer.getRegion("filledcircle.png");
            Renderer.drawRegionSquare(region, position.x, position.y, size* Star.unitSize, 0,color);
        }
    }

    @Override
    public boolean isAlive() {
        return true;
    }

    @Override
    public boolean showInBackground() {
        return true;
    }
}
