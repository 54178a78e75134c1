/*
 * Renders a subclass's colorAt into a texture once and caches it. getTexture fills a map as wide
 * as size and half as tall. It works outward from the centre column and mirrors each pixel to both
 * sides.
 */
package app.gradient;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import mirebex.galimulator.GalColor;

public abstract class GradientMap
{
    public int size;

    public Texture cachedTexture = null;

    public Texture getTexture()
    {
        if(cachedTexture == null)
        {
            int mapWidth = 8 * size / 8;
            int mapHeight = 4 * size / 8;
            Pixmap surface = new Pixmap(mapWidth, mapHeight, Pixmap.Format.RGBA8888);

            for(int xi = 0; xi <= mapWidth / 2; xi++)
            {
                for(int yi = 0; yi < mapHeight; yi++)
                {
                    float scale = (float) (size * 4 / mapWidth);
                    // Horizontal sampling shrinks by sqrt(1 - (2*dy/h)^2): full width on the
                    // middle row and near zero at the top and bottom rows, which gives an
                    // elliptical wrap.
                    float scaled_x = (float)xi * ((float) Math.sqrt(1f - Math.pow(2f * (float)(Math.abs(yi - mapHeight / 2)) / mapHeight, 2) ) * scale);
                    float scaled_y = (float)yi * scale;

                    GalColor col = colorAt((int)scaled_x, (int)scaled_y);
                    surface.setColor(col.getGDXColor());
                    surface.drawPixel(mapWidth / 2 + xi, yi);
                    surface.drawPixel(mapWidth / 2 - xi, yi);
                }
            }

            cachedTexture = new Texture(surface);
            // The pixel data has already been uploaded into the texture, so the pixmap can be
            // freed here.
            surface.dispose();
        }

        return cachedTexture;
    }

    public Texture getBackdrop()
    {
        return null;
    }

    public abstract void update();

    public abstract GalColor colorAt(int x, int y);
}
