/*
 * Draws a progress ring around a star. Dots start at angle π/2 and are added every 36 degrees as
 * the timer counts down, and the timer runs only while the game is not paused.
 */
package mirebex.galimulator.effects;

import game.core.Dockable;
import game.core.Game;
import game.core.Renderer;
import game.core.Star;

import mirebex.galimulator.GalColor;

public class InvasionEffect extends Dockable {
    public static final long serialVersionUID = -8859329335099059637L;

    private final float maxTime;
    private float time;
    private final Star star;
    private final GalColor color;

    public InvasionEffect(Star star, GalColor color, float time) {
        this.maxTime = time;
        this.time = time;
        this.star = star;
        this.color = color;
    }

    @Override
    public void activity() {
        if (!Game.paused) time--;
    }

    @Override
    public void draw() {
        // With maxTime 100 and time 50 the fraction is 0.5, so i runs from 0 to 0.4, giving five
        // dots. Each dot is drawn as a glow with a solid core.
        for (float i = 0; i < (maxTime - time) / maxTime; i += 0.1) {
            float radius = Star.SIZE * 2;
            Renderer.drawGradientCircle(star.x + Math.cos((float) (Math.PI * i * 2) + 1.5707964f) * radius, star.y + Math.sin((float) (Math.PI * i * 2) + 1.5707964f) * radius, 0.03f, color);
            Renderer.drawCircle(star.x + Math.cos((float) (Math.PI * i * 2) + 1.5707964f) * radius, star.y + Math.sin((float) (Math.PI * i * 2) + 1.5707964f) * radius, 0.012f, color, true, false);
        }
    }

    @Override
    public boolean isAlive() {
        // The effect stays alive while time is at least zero, so it runs for maxTime plus one
        // unpaused ticks. kill ends it at once.
        return time >= 0;
    }

    public void kill() {
        time = -1;
    }
}
