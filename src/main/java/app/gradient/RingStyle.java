/*
 * Picks a random ring color and a thickness from 10 to 29.
 */
package app.gradient;

import mirebex.galimulator.GalColor;

import java.util.Random;

public class RingStyle {

	public GalColor color;
	public int thickness;

	public RingStyle(Random random)
	{
		this.color = GalColor.generateRandomColor(0.3F, random);

		this.thickness = random.nextInt(20) + 10;
	}
}
