/*
 * A flame particle that moves in a straight line at constant speed and shrinks to nothing over its
 * lifetime. It is drawn as a gradient circle texture stretched along its heading. The texture is
 * loaded by the first construction into a static field shared by all flames.
 */
package mirebex.galimulator.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import game.core.Dockable;
import game.core.Renderer;

import mirebex.galimulator.GalColor;

public class FlameEffect extends Dockable {

    private final GalColor color;
    private final float angle;
    private final float speed;
    public int energy;
    public int maxEnergy;
    public float maxSize;

    public static TextureRegion texture;

    public FlameEffect(float x, float y, float angle, float speed, GalColor tint, int energy, float size) {

        this.x = x;
        this.y = y;
        this.color = tint;
        this.angle = angle;
        this.speed = speed;
        if(texture == null) {
            texture = Renderer.getRegion("gradientcircle.png");
        }
        this.energy = energy;
        this.maxEnergy = energy;
        // A negative size picks a random maximum between 0.10 and 0.22.
        this.maxSize = size <0  ? MathUtils.random(0.10f, 0.22f): size;

    }

    @Override
    public void activity() {
        energy--;
        x += Math.cos(angle) * speed;
        y += Math.sin(angle) * speed;
    }

    @Override
    public void draw() {
            // Size follows a quarter cosine of the elapsed fraction: full size at the start, about
            // 0.71 of the maximum halfway through, and zero at the end.
            float size = (float) Math.cos(MathUtils.lerp(0f, (float) Math.PI/2f, (maxEnergy - (float) energy)/maxEnergy)) * maxSize;

            Renderer.drawRegion(texture, x, y, size, size * 0.3f ,angle, color, true);
    }

    @Override
    public boolean isAlive() {
        return energy > 0;
    }

}
