/*
 * Palette image that, when tapped, reads the colour of the texture pixel under the tap, closes
 * itself, and passes that Color to every callback in listeners3.
 */
package app.ui.panels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;

import java.util.Vector;

public class PalettePicker extends ImagePanel {
    public PalettePicker(int width, int height) {
        super("palette.png", width, height);
    }
    
    public Vector<ChoiceDialog.Callback> listeners3 = new Vector<>();

    @Override
    public void onTap(float x, float y) {

        // Maps panel coordinates back to texture pixels: on a 256-pixel texture shown 128 wide, a
        // tap at x 64 reads source x 128.
        float sourceX = x / (imageWidth / (float)t.getWidth());
        float sourceY = y / (imageHeight / (float)t.getHeight());

        System.out.println(sourceX + " , " + sourceY);

        if (!t.getTextureData().isPrepared()) {
            t.getTextureData().prepare();
        }
        Pixmap p = t.getTextureData().consumePixmap();
        Color c = new Color(p.getPixel((int)sourceX, (int)sourceY));
        System.out.println(c.r);
        System.out.println(c.g);
        System.out.println(c.b);

        fireEvent(WidgetEvent.WIDGET_CLOSED);
        for (ChoiceDialog.Callback l : listeners3) {
            l.accept(c);
        }

        p.dispose();
    }
}
