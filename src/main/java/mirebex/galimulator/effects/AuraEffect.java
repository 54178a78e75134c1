/*
 * An expanding circle that drifts along a fixed angle. Each tick its speed decays, its radius
 * grows by a set step and its energy drops by one, and it dies when energy reaches zero.
 */
package mirebex.galimulator.effects;

import game.core.Dockable;
import game.core.Renderer;

import mirebex.galimulator.GalColor;

public class AuraEffect extends Dockable {

    private double radius;
    private int energy;
    private double growth;
    private float angle = 0;
    private float speed = 0;
    private boolean filled = false;
    private GalColor color, color2;


    public AuraEffect(double x, double y, double radius, boolean filled, double growth, int energy, GalColor color) {
        this(x, y, radius, filled, growth, energy, color, 0f, 0f);
    }

    public AuraEffect(double x, double y, double radius, boolean filled, double growth, int energy, GalColor color, float angle, float speed) {

        this.x = x;
        this.y = y;
        this.radius = radius;
        // Both colours are copies, so the caller's colour is untouched when draw rewrites alpha.
        this.color = new GalColor(color.r, color.g, color.b, color.a);
        this.color2 = new GalColor(color.r, color.g, color.b, color.a);
        this.growth = growth;
        this.energy = energy;
        this.angle = angle;
        this.speed = speed;
        this.filled = filled;

    }

    @Override
    public void activity() {
        x += Math.cos(angle) * speed;
        y += Math.sin(angle) * speed;
        radius += growth;
        // Speed keeps 99.5% each tick, so after 100 ticks about 61% of the starting speed remains.
        speed *= 0.995f;
        energy--;
    }

    @Override
    public void draw() {
        // Alpha stays at 1 until energy falls to 80, then fades towards 0.2 just before death. For
        // example, at energy 40 it is 0.6.
        color2.a = Math.min(1, (energy/100f) + 0.2f);
        color2.regenerateGDXColor();

        Renderer.drawCircle(x, y, radius, color2, filled, false);

    }

    @Override
    public boolean isAlive() {
        return energy > 0;
    }


    public void setPosition(float x, float y) {

        this.x = x;
        this.y = y;

    }
}
