/*
 * Holds a fixed width and height plus a count picked at random between 4 and 8 inclusive.
 */
package app.gradient;

import com.badlogic.gdx.math.MathUtils;

public class Bounds {

	public final int width;
	public final int height;

	public final int count;
	
	public Bounds( int width, int height)
	{
		this.width = width;
		this.height = height;

		count = MathUtils.random(4) + 4;
	}

}
