/*
 * Label widget that draws an icon region tinted by backColor at a fixed size, with wrapped,
 * vertically centred text inset by padding on top of it. The text height is measured in setText
 * and cached in textY, so draw2 only reads it. A width of -1 makes the widget as wide as its text
 * plus 8. Touching it shows the widget's name as info text when a name is set.
 */
package app.ui.panels;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import game.core.GalaxyManager;
import game.core.Renderer;

import mirebex.galimulator.GalColor;

public class LabelWidget extends TextWidget {
    public GalColor backColor;
    public TextureRegion icon;
    public int padding;
    public final int fixedWidth;
    public final int fixedHeight;
    public final Renderer.FontKind font;
    public final GalColor textColor;
    public String text;
    public float textY;
    public int lines;

    /**
     * Construct an empty icon widget
     */
    public LabelWidget(String icon, int width, int height, int padding) {
        // The icon path is passed on, so the region is looked up by name; the text starts empty
        // and both colours are white.
        this(icon, width, height, "", Renderer.FontKind.FRIENDLY, GalColor.WHITE, GalColor.WHITE, padding);
    }

    public LabelWidget(TextureRegion icon, int width, int height, int padding) {
        // A null path makes the main constructor skip the lookup, and the given region is then
        // assigned directly.
        this(null, width, height, "", Renderer.FontKind.FRIENDLY, GalColor.WHITE, GalColor.WHITE, padding);
        this.icon = icon;
    }

    /**
     * @param icon      May be null
     */
    public LabelWidget(String icon, int width, int height, String text,
                       Renderer.FontKind font, GalColor textColor, GalColor backColor, int padding) {
        sizeMode = SizeMode.LAYOUT;

        if (icon != null)
            this.icon = Renderer.getRegion(icon);

        this.fixedWidth = width;
        this.fixedHeight = height;

        this.font = font;
        this.textColor = textColor;

        this.backColor = backColor;

        this.padding = padding;

        // setText measures with getWidth(), so the width, font and padding fields must be set
        // before this call.
        setText(text);

        lines = 1;
    }

    public void setText(String text) {
        this.text = text;

        float textSize = Renderer.measureTextHeight(getWidth() - padding * 2, text, font);

        // The baseline is counted from the bottom: with height 60 and text 20 tall, textY = 60 -
        // 20 = 40.
        textY = fixedHeight - (fixedHeight - textSize)/2; // centered
    }

    @Override
    public void onTouchDown(double x, double y) {
        if (name != null) {
            GalaxyManager.setInfoText(name);
        }
    }

    public void drawIcon() {
        Renderer.drawRegionWithCamera(icon, 0, 0, fixedWidth, fixedHeight, 0, backColor, false, camera);
    }

    @Override
    public void draw2() {
        drawIcon();
        Renderer.drawWrappedText(padding, textY, getWidth() - padding*2, text, textColor, font, camera, lines);
    }

    @Override
    public int getHeight() {
        return fixedHeight;
    }

    @Override
    public int getWidth() {
        if (fixedWidth == -1) {
            return Renderer.measureTextWidth(text, font) + 8;
        }
        return fixedWidth;
    }
}
