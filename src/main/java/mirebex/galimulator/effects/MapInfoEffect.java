/*
 * Draws a map annotation at a world point: a white underline, an optional leader line from
 * arrowEnd, and a label made of the title over the text. Nothing is drawn once the camera zoom
 * reaches 4. draw builds the label string and hands it to drawSpaceText, which projects the anchor
 * to the screen and scales the big monotype font by 2 / zoom. It then draws the underline and
 * arrow again, offset below the text, prints the label, and restores the font scale and the
 * camera. activity does nothing, so the effect lasts until alive is set false.
 */
package mirebex.galimulator.effects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import game.core.Dockable;
import game.core.Renderer;
import game.core.Star;

import mirebex.galimulator.GalColor;

public class MapInfoEffect extends Dockable {
    private String text;
    private String title;
    public Vector2 arrowEnd;
    public boolean alive = true;

    public MapInfoEffect(float x, float y, String title, String text, Vector2 arrowEnd) {
        this.x = x;
        this.y = y;
        this.title = title;
        this.text = text;
        this.arrowEnd = arrowEnd;
    }

    @Override
    public void activity() {}

    @Override
    public void draw() {
        String s = this.text;
        Renderer.FontKind fKind = Renderer.FontKind.MONOTYPE_BIG;

        // At zoom 4 or above the whole annotation disappears, not just the text.
        if (Renderer.camera.zoom < 4) {
            Renderer.drawAngledLine(x, y, x + Star.unitSize*5, y, Star.unitSize/10, GalColor.WHITE, Renderer.camera);

            if(arrowEnd != null) {
                Renderer.drawAngledLine(arrowEnd.x, arrowEnd.y, x, y, Star.unitSize/10, GalColor.WHITE, Renderer.camera);
            }

            // The title becomes the first line, and the line count then sets how far below the
            // anchor drawSpaceText places its lines.
            if (title != null) s = title + "\n" + s;
            drawSpaceText((float)x, (float)y, s, fKind);
        }
    }
    /**
     * x and y are world coordinates; only the text position is converted to screen coordinates,
     * while the lines are drawn through the world camera.
     */
    public void drawSpaceText(float x, float y, String text, Renderer.FontKind fontKind) {
        Vector3 screen = new Vector3(x, y, 0);
        Renderer.toScreenCoords(screen);

        // The scale of the shared font is saved so it can be restored at the end; without that
        // restore, every later user of this font would draw at the zoomed scale.
        float scale = Renderer.getFont(fontKind).getData().scaleX;
        float paragraphs = 2;

        // Scale the font with the current zoom
        Renderer.setFontScale(fontKind, paragraphs / Renderer.camera.zoom);

        // Underline and arrow are placed below the text, depending on its line count
        float yBuffer = text.split("\n", -1).length * Star.unitSize / 1.3f;

        // With a title and one line of text there are 2 lines, so this line sits 2 * unitSize /
        // 1.3, about 1.54 unitSize, below the anchor; because split uses -1, a trailing newline
        // counts as one more line.
        Renderer.drawAngledLine((float)x,(float)y - yBuffer,(float)x + Star.unitSize*5,(float)y - yBuffer,Star.unitSize/10,GalColor.WHITE, Renderer.camera);

        if(arrowEnd != null) {
            Renderer.drawAngledLine(arrowEnd.x, arrowEnd.y,(float)x, (float)y - yBuffer, Star.unitSize/10, GalColor.WHITE, Renderer.camera);
        }

        Renderer.drawText(screen.x, screen.y, text, GalColor.WHITE, fontKind);

        Renderer.setFontScale(fontKind, scale);                                                                         //Restores the font scale
        Renderer.applyCamera();                                                                                   //Resets to original variables
    }

    @Override
    public boolean isAlive() {
        return alive;
    }

    public void setText(String text) { this.text = text; }
    public String getText() { return text; }
}
