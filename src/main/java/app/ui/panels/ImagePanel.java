/*
 * Abstract widget that shows one texture at a fixed layout size and passes touches to subclasses
 * through onTap, as floats in panel coordinates. While touchFrame is positive, a slightly larger
 * semi-opaque copy is drawn under the image as a shadow.
 */
package app.ui.panels;

import com.badlogic.gdx.graphics.Texture;

import game.core.Renderer;

import mirebex.galimulator.GalColor;

public abstract class ImagePanel extends Widget {
    public Texture t;
    public final int imageHeight;
    public final int imageWidth;

    @Override
    public void onTouchDown(double x, double y) {
        onTap((float)x, (float)y);
    }

    public abstract void onTap(float x, float y);

    /**
     * @param iw Image width
     * @param ih Image height (or -1 for autoscale)
     */
    public ImagePanel(String image, int iw, int ih) {
        // The texture is loaded first because the autoscale branch below needs its real
        // dimensions.
        t = Renderer.loadTexture(image);

        imageWidth = iw;

        if (ih == -1) {
            // This keeps the texture's aspect ratio: a 200x100 texture shown at width 100 gives
            // 100 / 2.0 = 50.
            imageHeight = (int)(iw / ((float)t.getWidth() / t.getHeight()));
        }
        else {
            imageHeight = ih;
        }

        sizeMode = SizeMode.LAYOUT;
    }

    @Override
    public void draw2() {
        // draw shadow
        if (touchFrame > 0) {
            Renderer.drawTextureWithCamera(t, -2, -2,
                    imageWidth + 4, imageHeight + 4, 0, GalColor.SEMI_OPAQUE, false, camera);
            Renderer.drawTextureWithCamera(t, -2, -2,
                    imageWidth + 4, imageHeight + 4, 0, GalColor.SEMI_OPAQUE, false, camera);
        }

        Renderer.drawTextureWithCamera(t, 0, 0, imageWidth, imageHeight, 0, GalColor.WHITE, false, camera);
    }

    @Override
    public int getHeight() {
        return imageHeight;
    }

    @Override
    public void setDragging(boolean dragging) {

    }

    @Override
    public int getWidth() {
        return imageWidth;
    }
}
