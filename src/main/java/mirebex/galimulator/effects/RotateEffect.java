/*
 * Spins a texture region in place for a fixed number of ticks. activity adds rotSpeed to the angle
 * and counts energy down from the given duration. draw renders the region at that angle with an
 * alpha taken from the remaining energy, and the effect ends once energy reaches zero.
 */
package mirebex.galimulator.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import game.core.Dockable;
import game.core.Renderer;

import mirebex.galimulator.GalColor;

public class RotateEffect extends Dockable {
    private final float width;
    private final float height;
    private double radius;
    private double growth;
    private GalColor color;
    private GalColor color2;
    private int energy;
    private float angle;
    private final float rotSpeed;
    private boolean filled;
    private float speed;

    public RotateEffect(TextureRegion l, float x, float y, float width, float height, float rotSpeed, int duration, GalColor color) {
        itemTexture = l;

        this.x = x;
        this.y = y;

        this.width = width;
        this.height = height;

        // Both colors are copies, so rewriting color2's alpha every frame never changes the
        // caller's color.
        this.color = new GalColor(color.r, color.g, color.b, color.a);
        this.color2 = new GalColor(color.r, color.g, color.b, color.a);
        this.energy = duration;

        angle = 0;
        this.rotSpeed = rotSpeed;
    }

    public void activity() {
        angle += rotSpeed;
        energy--;
    }

    public void draw() {
        // Alpha stays at 1 while energy is 80 or more and then falls linearly; energy 30 gives
        // 0.5, and the last visible frame, at energy 1, gives 0.21.
        color2.a = Math.min(1, (float)(energy/100f) + 0.2f);
        color2.regenerateGDXColor();

        Renderer.drawRegion(itemTexture, x, y, width, height, angle, color2, true);
    }

    public boolean isAlive() {
        return !(energy <= 0);
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
