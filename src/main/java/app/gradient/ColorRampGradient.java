/*
 * Colours a noise layer in horizontal bands of 2 to 6 evenly spaced colours, picked by row. The
 * first colour is the base colour and the rest are random tweaks of it. Each pixel's band colour
 * is then scaled in brightness by the noise sample.
 */
package app.gradient;

import java.util.Random;

import mirebex.galimulator.GalColor;

public class ColorRampGradient extends TableNoiseLayer
{
    public final int stepCount;
    public float[] offsets;
    public GalColor[] colors;

    public ColorRampGradient(GalColor baseColor, int size, Random random)
    {
        super(baseColor, size, random, 0f);

        stepCount = 2 + random.nextInt(5);

        offsets = new float[stepCount];
        colors = new GalColor[stepCount];

        float increment = 1f / (float)(stepCount);

        offsets[0] = 0f;
        colors[0] = baseColor;

        for(int i = 1; i < stepCount; i++)
        {
            offsets[i] = offsets[i - 1] + increment;

            GalColor col = new GalColor(baseColor);
            col.randomTweak(0.5f, random);

            colors[i] = col;
        }
    }

    @Override
    public GalColor colorAt(int x, int y)
    {
        // Rows 0 to 2*size map to 0 to 1. With 3 steps the band starts are 0, 0.333 and 0.667, so
        // an offset of 0.5 picks colour 1.
        float gradientOffset = y / ((float) size * 2f);

        GalColor baseColor = colors[stepCount -1];

        for(int step = 0; step < stepCount - 1; step++)
        {
            if(gradientOffset < offsets[step+1])
            {
                baseColor = colors[step];
                break;
            }
        }

        // A noise sample of 0.5 gives 0.5/3 + 0.66, about 0.83 of the band colour.
        float brightnessMod = (sampleNoise(x,y) / 3f) + 0.66f;

        return new GalColor(baseColor.r * brightnessMod, baseColor.g*brightnessMod, baseColor.b*brightnessMod, 1f);
    }
}
