/*
 * A tutorial highlight with two forms. One frames a labelled rectangle in the renderer's camera;
 * the other, built with a widget, fills that widget's area with the highlight colour using the
 * widget's own camera. It does nothing per tick and stays alive until setAlive(false) is called,
 * so its owner decides when it disappears.
 */
package mirebex.galimulator;

import com.badlogic.gdx.math.Vector2;

/**
 * Draw a rectangle with the specified text label. If a widget is attached,
 * highlight the widget's area instead.
 *
 */
public class TutorialRectangleEffect extends Effect {

    /**
     * A null widget selects the labelled-rectangle form. Only the first constructor sets the text
     * and rectangle fields, so the widget form must always take the widget branch in draw.
     */
    private mirebex.galimulator.g.Widget w = null;
    private boolean alive = true;

    private String text;
    private Vector2 position;
    private int width;
    private int height;

    public TutorialRectangleEffect(String text, Vector2 position, int width, int height) {
        this.text = text;
        this.position = position;
        this.width = width;
        this.height = height;
    }

    public TutorialRectangleEffect(mirebex.galimulator.g.Widget w) {
        this.w = w;
    }

    public void draw() {
        if (w == null) {
            // The top 20 units are the header; the four 5-unit border bars sit below it. For
            // example, position (100,50) with size 200x100 puts the top bar at y 70 to 74, the
            // bottom bar at 145 to 149 and the left bar at x 100 to 105.
            Renderer.drawRect(position.x, position.y + 20,
                    position.x + width, position.y + 24,
                    Colour.BORDER, true, Renderer.getCamera());
            Renderer.drawRect(position.x, position.y + height - 5,
                    position.x + width, position.y + height - 1,
                    Colour.BORDER, true, Renderer.getCamera());
            Renderer.drawRect(position.x, position.y + 20,
                    position.x + 5, position.y + height - 1,
                    Colour.BORDER, true, Renderer.getCamera());
            Renderer.drawRect(position.x + width - 5, position.y + 20,
                    position.x + width, position.y + height - 1,
                    Colour.BORDER, true, Renderer.getCamera());

            // The header is drawn after the borders, and the label is placed over it 5 units in
            // and 18 units down.
            Renderer.drawRect(position.x, position.y,
                    position.x + width, position.y + 20,
                    Colour.HEADER, true, Renderer.getCamera());

            Renderer.drawText(position.x + 5, position.y + 18,
                    text, Colour.DEFAULT, Font.FONT_TUTORIAL,
                    Renderer.getCamera());
        } else {
            // Coordinates start at 0,0 because the widget's camera maps the widget's own local
            // area.
            Renderer.drawRect(0, 0, w.getWidth(), w.getHeight(),
                    Colour.HIGHLIGHT, true, w.camera);
        }
    }

    public boolean showInForeground() {
        return true;
    }


    public void activity() {
    }

    public void setAlive(boolean alive) {
        this.alive = alive;
    }

    public boolean isAlive() {
        return alive;
    }

}
