/*
 * Replaces noise with lookups in a 200 by 100 grid. x from 0 to 4·size maps to columns 0–199 and y
 * from 0 to 2·size maps to rows 0–99, and each value v is returned as 2v − 1.
 */
package app.gradient;

import game.core.ConfigHolder;

import java.util.Random;

import mirebex.galimulator.GalColor;

public class TableNoiseLayer extends NoiseLayer {

	public final float[][] table;

	public TableNoiseLayer(GalColor c, int size, Random random, float scale) {

		super(c, size, random, scale);
		this.table = ConfigHolder.generateGrid(200, 100, 5);
	}

	@Override
	public float sampleNoise(double x, double y) {

		int ix = (int) (x / (size * 4) * 199.0);
		int iy = (int) (y / (size * 2) * 99.0);

		return this.table[ix][iy] * 2 - 1;
	}

}
