/*
 * Combines the noise layers a Ranking creates into one color map, where each pixel takes its color
 * from whichever layer samples highest there. An optional overlay layer, also from the Ranking, is
 * updated with the rest and supplies the backdrop texture.
 */
package app.gradient;

import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;
import java.util.Random;

import mirebex.galimulator.GalColor;

public class CompositeLayer extends GradientMap {

	public ArrayList<NoiseLayer> layers;

	public NoiseLayer overlay;

	public CompositeLayer(int size, Random random, Ranking rank)
	{
		this.size = size;

		layers = rank.createLayers(size, random);

		overlay = rank.createOverlay(size, random);

		if ( overlay != null ) {
			// A threshold of 0 makes the overlay return semi-opaque wherever its noise is
			// negative.
			overlay.threshold = 0;
		}

	}

	@Override
	public GalColor colorAt(int x, int y)
	{
		float bestScore = 0;
		NoiseLayer best = null;

		for ( NoiseLayer layer : layers)
		{
			float score = layer.sampleNoise(x,y);

			// The first layer always becomes the candidate, even with a negative score; on ties
			// the earlier layer stays.
			if ( best == null || score > bestScore ) {
				bestScore = score;
				best = layer;
			}
		}

		return best.colorAt(x, y);
	}

	@Override
	public void update()
	{
		for ( NoiseLayer layer : layers) {
			layer.update();
		}

		if ( overlay != null ) {
			overlay.update();
		}

	}

	@Override
	public Texture getBackdrop(){

		if ( overlay != null){
			return overlay.getTexture();
		}

		return null;

	}
}
