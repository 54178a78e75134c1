/*
 * Colors a square map from seeded noise: colorAt shades the base color by the sample at each
 * pixel, or returns semi-opaque where the sample is below threshold.
 */
package app.gradient;

import game.core.Noise;

import java.util.Random;

import mirebex.galimulator.GalColor;

public class NoiseLayer extends GradientMap {

	public Noise noise;
	public GalColor color;
	public float scale;
	public float threshold;

	public NoiseLayer(GalColor c, int size, Random random, float scale) {
		this.size = size;
		this.noise = new Noise(random.nextInt());
		this.color =  c;
		this.scale = scale;
		this.threshold = -1000;
	}

	@Override
	public GalColor colorAt(int x, int y)
	{
		if ( sampleNoise(x, y) < threshold ) {
			return GalColor.SEMI_OPAQUE;
		}

		// The brightness factor is 0.66 plus a third of the sample, so sample 0 gives 0.66 and
		// sample 1 gives about 0.99.
		float c = 0.66F + sampleNoise(x, y) / (float) 3;

		return new GalColor(color.r * c,color.g * c, color.b * c, 1);
	}


	public float sampleNoise(double x, double y) {
		return (float) noise.sample(scale * x / (size * 0.5F), scale * y / (size * 0.5F));
	}

	@Override
	public void update()
	{
	}

}
