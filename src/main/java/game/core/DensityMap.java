package game.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * A galaxy whose stars follow an image: the brighter a pixel, the more likely a star is placed
 * there. The percentage scales how densely the stars are packed, 100 being the usual density.
 */
public class DensityMap implements Galaxy, Serializable {
    public static final long serialVersionUID = 1L;
    public String path;
    public int percentage;
    public int width = 0;
    public int height = 0;
    /**
     * Mean density over the image, from 0 to 1.
     */
    public float fill = 1.0F;
    /**
     * Per pixel, row by row from the top, scaled so that the densest pixel is 1.
     */
    public transient float[] density;
    public transient Texture texture;

    public DensityMap(String path, int percentage) {
        this.path = path;
        this.percentage = percentage;
    }

    /**
     * Reads the density image. The density of a pixel is its brightness times its opacity.
     */
    public void load() {
        Pixmap pixmap = new Pixmap(Gdx.files.internal(path));
        width = pixmap.getWidth();
        height = pixmap.getHeight();
        density = new float[width * height];
        Color color = new Color();
        float max = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Color.rgba8888ToColor(color, pixmap.getPixel(x, y));
                float value = (color.r + color.g + color.b) / 3f * color.a;
                density[y * width + x] = value;
                max = Math.max(max, value);
            }
        }
        pixmap.dispose();

        // An empty image counts as evenly filled
        float sum = 0;
        for (int i = 0; i < density.length; i++) {
            density[i] = max == 0 ? 1 : density[i] / max;
            sum += density[i];
        }
        fill = sum / density.length;
    }

    @Override
    public String name() {
        return path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
    }

    @Override
    public float getHeight() {
        if (density == null) {
            load();
        }
        float aspect = (float) width / height;
        return (float) Math.sqrt(Game.starCountTarget * Math.pow(Star.unitDistance * 4.0F, 2.0) / (aspect * fill) * 100f / percentage) * 0.5F;
    }

    @Override
    public float getWidth() {
        return getHeight() * width / height;
    }

    @Override
    public Star generateStar() {
        if (density == null) {
            load();
        }
        // A random pixel is kept with a chance equal to its density
        int index;
        do {
            index = MathUtils.random(density.length - 1);
        } while (MathUtils.random() >= density[index]);

        float halfWidth = getWidth();
        float halfHeight = getHeight();
        float x = ((index % width) + MathUtils.random()) / width * 2 * halfWidth - halfWidth;
        // Row 0 is the top of the image
        float y = halfHeight - ((index / width) + MathUtils.random()) / height * 2 * halfHeight;
        return new Star(x, y, Game.stars.size());
    }

    @Override
    public void reset() {
        if (density == null) {
            load();
        }
    }

    @Override
    public List<String> getSourcePaths() {
        return Collections.singletonList(Gdx.files.internal(path).file().getAbsolutePath());
    }

    @Override
    public Texture getIcon() {
        if (texture == null) {
            texture = new Texture(Gdx.files.internal(path));
        }
        return texture;
    }

    @Override
    public String getDescription() {
        return "Stars follow the brightness of " + name() + " at " + percentage + "% density";
    }
}
