/*
 * Outlines a rectangle in world coordinates with a given line thickness, in red unless setColor
 * changes the color. It stays alive until kill is called. setRectangle swaps which rectangle is
 * drawn from the next frame on, and activity does nothing.
 */
package mirebex.galimulator.effects;

import com.badlogic.gdx.math.Rectangle;

import game.core.Dockable;
import game.core.Renderer;
import game.core.Star;

import mirebex.galimulator.GalColor;

public class RectangleEffect extends Dockable {
    private final float thickness;
    private boolean alive;
    private Rectangle r;

    private GalColor color;

    public RectangleEffect(Rectangle r, float thickness) {
        alive = true;

        this.r = r;
        this.thickness = thickness;

        color = GalColor.RED;
    }

    @Override
    public void activity() {

    }

    @Override
    public void draw() {
        // drawRect takes two corners, so the second corner is the origin plus the width and
        // height.
        Renderer.drawRect(r.x, r.y, r.x+ r.width, r.y+r.height, color, false, thickness, Renderer.camera);
    }

    @Override
    public boolean isAlive() {
        return alive;
    }

    public void kill() {
        alive = false;
    }

    public void setColor(GalColor color) {
        this.color = color;
    }

    public void setRectangle(Rectangle r) {
        this.r = r;
    }
}
