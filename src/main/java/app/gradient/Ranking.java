/*
 * Describes how each planet type is generated. Each constant builds a new list of noise layers
 * from a size and a shared Random, and may add an atmosphere overlay. createRing decides whether a
 * ring is added. The callers stack the layers so the strongest one shows at each point. All three
 * methods draw on the caller's Random. createRing always consumes one nextFloat, even when it
 * returns null.
 */
package app.gradient;

import java.util.ArrayList;
import java.util.Random;

import mirebex.galimulator.GalColor;

/**
 * Planet types. Each type has a name, a best rating, the noise layers its terrain is made of
 * (CompositeLayer shows the strongest layer at each point), an optional atmosphere overlay and
 * its chance of a ring.
 */
public enum Ranking {
	/**
	 * Terran is the only type that mixes in a TableNoiseLayer; every other layer here is a plain
	 * NoiseLayer.
	 */
	TERRAN("Terran", 5, 0.05F) {
		@Override
		public ArrayList<NoiseLayer> createLayers(int size, Random random) {
			// A new list is built on each call, so callers may change it without affecting later
			// planets.
			ArrayList<NoiseLayer> layers = new ArrayList<>();
			layers.add(new NoiseLayer(new GalColor(0.1F, 0.25F, 0.7F, 1), size, random, 2));
			layers.add(new NoiseLayer(new GalColor(0.15F, 0.3F, 0.8F, 1), size, random, 2));
			layers.add(new TableNoiseLayer(new GalColor(0.2F, 0.6F, 0.2F, 1), size, random, 3));
			layers.add(new NoiseLayer(new GalColor(0.55F, 0.45F, 0.3F, 1), size, random, 4));
			return layers;
		}

		// Terran, Ocean and Gas giant are the only types that override this; the other four get no
		// atmosphere.
		@Override
		public NoiseLayer createOverlay(int size, Random random) {
			return new NoiseLayer(GalColor.WHITE, size, random, 3);
		}
	},
	OCEAN("Ocean world", 4, 0.05F) {
		@Override
		public ArrayList<NoiseLayer> createLayers(int size, Random random) {
			ArrayList<NoiseLayer> layers = new ArrayList<>();
			layers.add(new NoiseLayer(new GalColor(0.05F, 0.2F, 0.6F, 1), size, random, 2));
			layers.add(new NoiseLayer(new GalColor(0.1F, 0.3F, 0.75F, 1), size, random, 2));
			layers.add(new NoiseLayer(new GalColor(0.1F, 0.4F, 0.8F, 1), size, random, 3));
			layers.add(new NoiseLayer(new GalColor(0.75F, 0.7F, 0.45F, 1), size, random, 5));
			return layers;
		}

		@Override
		public NoiseLayer createOverlay(int size, Random random) {
			return new NoiseLayer(GalColor.WHITE, size, random, 2);
		}
	},
	DESERT("Desert", 3, 0.05F) {
		@Override
		public ArrayList<NoiseLayer> createLayers(int size, Random random) {
			ArrayList<NoiseLayer> layers = new ArrayList<>();
			layers.add(new NoiseLayer(new GalColor(0.85F, 0.7F, 0.4F, 1), size, random, 2));
			layers.add(new NoiseLayer(new GalColor(0.75F, 0.55F, 0.3F, 1), size, random, 3));
			layers.add(new NoiseLayer(new GalColor(0.6F, 0.4F, 0.25F, 1), size, random, 4));
			return layers;
		}
	},
	ICE("Ice world", 2, 0.2F) {
		@Override
		public ArrayList<NoiseLayer> createLayers(int size, Random random) {
			ArrayList<NoiseLayer> layers = new ArrayList<>();
			layers.add(new NoiseLayer(new GalColor(0.9F, 0.95F, 1, 1), size, random, 2));
			layers.add(new NoiseLayer(new GalColor(0.7F, 0.85F, 0.95F, 1), size, random, 3));
			layers.add(new NoiseLayer(new GalColor(0.5F, 0.65F, 0.8F, 1), size, random, 4));
			return layers;
		}
	},
	/**
	 * The terrain is one ColorRampGradient whose base colour is drawn from random. As a result, no
	 * two gas giants need share colours, unlike the fixed palettes of the other types.
	 */
	GAS_GIANT("Gas giant", 2, 0.5F) {
		@Override
		public ArrayList<NoiseLayer> createLayers(int size, Random random) {
			ArrayList<NoiseLayer> layers = new ArrayList<>();
			layers.add(new ColorRampGradient(GalColor.generateRandomColor(0.5F, random), size, random));
			return layers;
		}

		@Override
		public NoiseLayer createOverlay(int size, Random random) {
			// The overlay colour is drawn from random as well, after the layers' draws when the
			// caller asks for layers first.
			return new NoiseLayer(GalColor.generateRandomColor(0.6F, random), size, random, 1);
		}
	},
	VOLCANIC("Volcanic", 1, 0.05F) {
		@Override
		public ArrayList<NoiseLayer> createLayers(int size, Random random) {
			ArrayList<NoiseLayer> layers = new ArrayList<>();
			layers.add(new NoiseLayer(new GalColor(0.2F, 0.15F, 0.15F, 1), size, random, 2));
			layers.add(new NoiseLayer(new GalColor(0.25F, 0.2F, 0.2F, 1), size, random, 3));
			layers.add(new NoiseLayer(new GalColor(0.9F, 0.3F, 0.05F, 1), size, random, 5));
			return layers;
		}
	},
	BARREN("Barren", 1, 0.1F) {
		@Override
		public ArrayList<NoiseLayer> createLayers(int size, Random random) {
			ArrayList<NoiseLayer> layers = new ArrayList<>();
			layers.add(new NoiseLayer(new GalColor(0.5F, 0.5F, 0.5F, 1), size, random, 3));
			layers.add(new NoiseLayer(new GalColor(0.4F, 0.38F, 0.36F, 1), size, random, 4));
			return layers;
		}
	};

	public final String displayName;
	/** Ratings of this type run from 1 to maxRating. */
	public final int maxRating;
	/** Chance from 0 to 1 that a planet of this type has a ring. */
	public final float ringChance;

	/**
	 * Each constant's ringChance must lie between 0 and 1 to work as a probability in createRing.
	 */
	Ranking(String displayName, int maxRating, float ringChance) {
		this.displayName = displayName;
		this.maxRating = maxRating;
		this.ringChance = ringChance;
	}

	public abstract ArrayList<NoiseLayer> createLayers(int size, Random random);

	/**
	 * The atmosphere drawn over the terrain, or null for none.
	 */
	public NoiseLayer createOverlay(int size, Random random) {
		// The default for types without an atmosphere; callers must handle null.
		return null;
	}

	/**
	 * A ring with this type's chance, otherwise null.
	 */
	public RingStyle createRing(Random random) {
		// nextFloat returns a value from 0 up to but not including 1. A ringChance of 0.05
		// therefore gives a ring when the draw is below 0.05, about one planet in twenty. A chance
		// of 0 never gives a ring and a chance of 1 always does.
		if (random.nextFloat() < ringChance) {
			return new RingStyle(random);
		}
		return null;
	}
}
