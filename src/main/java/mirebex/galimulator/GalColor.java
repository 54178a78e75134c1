/*
 * Holds an RGBA color as four public floats that can go through Java serialization, plus a libGDX
 * Color built on demand for drawing. getGDXColor creates that Color once and keeps returning the
 * same object. Code that changes r, g, b or a must therefore call regenerateGDXColor to copy the
 * new values into it; randomTweak and generateRandomColor already do. Static helpers pick a random
 * color above a brightness floor and blend two libGDX colors.
 */
package mirebex.galimulator;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;

import game.core.Renderer;

import java.io.Serializable;
import java.util.Random;

public class GalColor implements Serializable
{
    public static final long serialVersionUID = 1L;

    public float r, g, b, a;

    /**
     * Skipped by Java serialization, so a deserialized color starts with null here and getGDXColor
     * rebuilds it on first use.
     */
    private transient Color gdxColor;

    public static final GalColor WHITE = new GalColor(Color.WHITE);
    public static final GalColor ORANGE = new GalColor(Color.ORANGE);
    public static final GalColor BLACK = new GalColor(Color.BLACK);
    public static final GalColor RED = new GalColor(Color.RED);
    public static final GalColor GREEN = new GalColor(Color.GREEN);
    public static final GalColor DARK_GREEN = new GalColor(0, 0.5f, 0, 1);
    public static final GalColor GRAY = new GalColor(Color.GRAY);
    public static final GalColor DARK_ORANGE = new GalColor(new Color(0.8f, 0.4f, 0, 1));
    public static final GalColor LIGHT_GRAY = new GalColor(new Color(0.7f, 0.7f, 0.7f, 1));
    public static final GalColor BLUE = new GalColor(Color.BLUE);
    public static final GalColor NEAR_SOLID = new GalColor(1, 1, 1, 0.95f);
    public static final GalColor SEMI_OPAQUE = new GalColor(1, 1, 1, 0.9f);
    public static final GalColor VERY_OPAQUE = new GalColor(1, 1, 1, 0.6f);
    public static final GalColor RATHER_TRANSLUCENT = new GalColor(1, 1, 1, 0.2f);
    public static final GalColor ALMOST_TRANSLUCENT = new GalColor(1, 1, 1, 0.1f);
    public static final GalColor YELLOW = new GalColor(Color.YELLOW);
    public static final GalColor TRANSPARENT = new GalColor(0, 0, 0, 0);
    public static final GalColor PURPLE = new GalColor(1, 0, 1, 1);


    /**
     * Draws r, g and b in [0, 1) and repeats until Renderer.getBrightness reports at least
     * minBrightness, so the loop ends only once a sample reaches that floor; alpha keeps the
     * default 1. With rand null the draws come from MathUtils' shared generator, otherwise from
     * rand, so a seeded Random repeats the same colors.
     */
    @SuppressWarnings("MethodCallInLoopCondition")
    public static GalColor generateRandomColor(float minBrightness, Random rand)
    {
        // Stupid little hack to avoid generating awfully dark colors.
        GalColor c = new GalColor();

        do {
            if (rand == null) {
                c.r = MathUtils.random();
                c.g = MathUtils.random();
                c.b = MathUtils.random();
            }
            else
            {
                c.r = rand.nextFloat();
                c.g = rand.nextFloat();
                c.b = rand.nextFloat();
            }
        } while (Renderer.getBrightness(c) < minBrightness);

        c.regenerateGDXColor();
        return c;
    }

    /**
     * Each channel is background * childColorRatio + child * (1 - childColorRatio), so the ratio
     * is the background's share: ratio 0.25, background red 1 and child red 0 give red 0.25. Alpha
     * is always 1.
     */
    public static Color mixColors(Color backgroundColor, Color childColor, float childColorRatio)
    {
        return new Color(backgroundColor.r * childColorRatio + childColor.r * (1 - childColorRatio),
                         backgroundColor.g * childColorRatio + childColor.g * (1 - childColorRatio),
                         backgroundColor.b * childColorRatio + childColor.b * (1 - childColorRatio),
                         1);
    }

    public GalColor()
    {
        this(1, 1, 1, 1);
    }

    public GalColor(float r, float g, float b)
    {
        this(r, g, b, 1);
    }

    public GalColor(float r, float g, float b, float a)
    {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        gdxColor = null;
    }

    public GalColor(Color color)
    {
        this(color.r, color.g, color.b, color.a);
    }

    public GalColor(GalColor derp)
    {
        this(derp.r, derp.g, derp.b, derp.a);
    }

    /**
     * After the first call this returns the same cached object, which shows later field changes
     * only once regenerateGDXColor runs.
     */
    public Color getGDXColor()
    {
        if (gdxColor == null)
            gdxColor = new Color(r, g, b, a);
        return gdxColor;
    }

    /**
     * Each channel is scaled by 255 and truncated, not rounded, then printed as two uppercase hex
     * digits; alpha is left out. For example r = 0.5 gives 127, written 7F.
     */
    public String getHexColor()
    {
        return
                new StringBuilder("#").append(
                String.format("%02X", (int) (r * 255))).append(
                String.format("%02X", (int) (g * 255))).append(
                String.format("%02X", (int) (b * 255))).toString();
    }

    /**
     * Shifts r, g and b each by a random amount in [-maxDifference/2, maxDifference/2) and clamps
     * the result to [0, 1]; alpha is untouched. For example r = 0.9, maxDifference 0.4 and a draw
     * of 0.9 add 0.16, and the 1.06 is clamped to 1.
     */
    public void randomTweak(float maxDifference, Random rand)
    {
        r += (rand.nextFloat() - 0.5f) * maxDifference;
        g += (rand.nextFloat() - 0.5f) * maxDifference;
        b += (rand.nextFloat() - 0.5f) * maxDifference;
        r = MathUtils.clamp(r, 0, 1);
        g = MathUtils.clamp(g, 0, 1);
        b = MathUtils.clamp(b, 0, 1);
        regenerateGDXColor();
    }

    /**
     * Updates the cached Color in place rather than replacing it, so objects already returned by
     * getGDXColor follow the change. If nothing is cached yet, there is nothing to update.
     */
    public void regenerateGDXColor()
    {
        if (gdxColor != null)
        {
            gdxColor.r = r;
            gdxColor.g = g;
            gdxColor.b = b;
            gdxColor.a = a;
        }
    }
}
