/*
 * Marks a point, or a star, with a circle outline and a centred label. The circle is red unless
 * setColor changes it. The marker stays until setAlive(false) is called or the public alive flag
 * is cleared.
 */
package mirebex.galimulator.effects;

import com.badlogic.gdx.math.Vector3;

import game.core.Dockable;
import game.core.Renderer;
import game.core.Star;

import mirebex.galimulator.GalColor;

public class LocationSelectedEffect extends Dockable {

    private String text;
    private int textSize;
    public boolean alive = true;
    private Star star = null;
    private GalColor color;

    public LocationSelectedEffect(float x, float y, String text) {
        setText(text);
        color = GalColor.RED;
        this.x = x;
        this.y = y;
    }

    public LocationSelectedEffect(Star star, String text) {
        this((float)star.x, (float)star.y, text);
        this.star = star;

    }

    @Override
    public void draw() {
        // Star-bound markers follow their star here in draw, because activity does nothing.
        if (star != null ){
            x = star.x;
            y = star.y;
        }
        Renderer.drawCircle(x, y, 0.1f, color, false, false);

        Vector3 coords = new Vector3(getX(), getY(), 0);
        Renderer.toScreenCoords(coords);
        // The cached width centres the label, which sits 50 screen units above the point.
        Renderer.drawText(coords.x - textSize / 2f, coords.y + 50, text, GalColor.WHITE, Renderer.FontKind.MONOTYPE_DEFAULT);
        Renderer.applyCamera();

    }

    @Override
    public void activity() {

    }

    @Override
    public boolean isAlive() {
        return alive;
    }

    public void setAlive(boolean b) {
        this.alive = b;
    }

    public void setText(String text) {
        this.text = text;
        // The width is measured once per text change, so draw does not remeasure it every frame.
        textSize = Renderer.measureTextWidth(text, Renderer.FontKind.MONOTYPE_DEFAULT);
    }

    public void setColor(GalColor color) {
        this.color = color;
    }

    public Star getStar() {
        return star;
    }
}
