/*
 * Foreground tutorial highlight whose mode is chosen by the constructor. Built with a widget, it
 * shades the widget's whole area through the widget's own camera. Built with text, a position and
 * a size, it draws an orange frame in HUD coordinates, topped by a dark orange strip that holds
 * the text. It stays alive until setAlive(false) is called, and activity does nothing.
 */
package mirebex.galimulator.effects;

import com.badlogic.gdx.math.Vector2;

import game.core.Dockable;
import game.core.Renderer;
import app.ui.panels.Widget;

import mirebex.galimulator.GalColor;

public class TutorialRectangleEffect extends Dockable {
    private int height;
    private Widget widget = null;
    private int width;
    private Vector2 position;
    private boolean alive = true;
    private String text;

    /**
     * text and position stay null here, so only the widget branch of draw works for this
     * constructor.
     */
    public TutorialRectangleEffect(Widget widget) {
        this.widget = widget;
    }

    @Override
    public void activity() {

    }

    @Override
    public void draw() {
        // The frame is four bars: one 4 units tall just past the 20-unit title strip, one from
        // height-5 to height-1, and two 5-unit side bars spanning from the strip to height-1.
        if(widget == null) {
            Renderer.drawRectOutline(position.x, position.y + 20, position.x + width, position.y + 24, GalColor.ORANGE, true, Renderer.hudCamera);
            Renderer.drawRectOutline(position.x, position.y + height - 5, position.x + width, position.y + height -1, GalColor.ORANGE, true, Renderer.hudCamera);
            Renderer.drawRectOutline(position.x, position.y + 20, position.x + 5, position.y + height -1, GalColor.ORANGE, true, Renderer.hudCamera);
            Renderer.drawRectOutline(position.x + width - 5, position.y + 20, position.x + width, position.y + height -1, GalColor.ORANGE, true, Renderer.hudCamera);
            // This strip covers the first 20 units from position.y and is where the title text
            // sits.
            Renderer.drawRectOutline(position.x, position.y, position.x + width, position.y + 20, GalColor.DARK_ORANGE, true, Renderer.hudCamera);


            // The text starts 5 units in from the left, at y + 18, inside the title strip.
            Renderer.drawRotatedText(position.x + 5, position.y + 18, 0, null, text, GalColor.WHITE, Renderer.FontKind.FRIENDLY, Renderer.hudCamera);
        } else {
            // Coordinates here are in the widget's own camera, so a rectangle from 0,0 to the
            // widget's size covers exactly the widget.
            Renderer.drawRectOutline(0, 0, widget.getWidth(), widget.getHeight(), GalColor.SEMI_OPAQUE, true, widget.camera);
        }
    }

    public boolean isAlive() {
        return this.alive;
    }

    public void setAlive(boolean alive) {
        this.alive = alive;
    }

    public TutorialRectangleEffect(String text, Vector2 position, int width, int height) {
        this.text = text;
        this.position = position;
        this.width = width;
        this.height = height;
    }

    public boolean showInForeground() {
        return true;
    }
}
