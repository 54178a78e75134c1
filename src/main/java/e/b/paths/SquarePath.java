/*
 * Moves a point around a rectangle at 87% of the galaxy extents: the −y edge first, then the +x,
 * +y and −x edges. Each edge takes one unit of t, so a lap takes 4. The point is then shifted by a
 * random offset chosen in the constructor.
 */
package e.b.paths;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import game.core.Game;
import game.core.Path;

public class SquarePath extends Path {
	public SquarePath(float spread) {
		
		randomizeOffset(spread);
	}

	// walks the edges of a rectangle, one edge per unit of t
	@Override
	public Vector2 pointAt(float t) {
		// Floored modulo, so negative t wraps too: t = 5.5 gives 1.5 (the +x edge) and t = −0.5
		// gives 3.5.
		float t2 = (float) (t - 4 * (Math.floor(t / 4)));
		Vector2 v;
		if (t2 < 1) {
			v = new Vector2(MathUtils.lerp(-Game.getExtentX() * 0.87f, Game.getExtentX() * 0.87f, t2), -Game.getExtentY() * 0.87f);
		} else if (t2 < 2) {
			v = new Vector2(Game.getExtentX() * 0.87f, MathUtils.lerp(-Game.getExtentY() * 0.87f, Game.getExtentY() * 0.87f, t2 - 1));
		} else if (t2 < 3) {
			v = new Vector2(MathUtils.lerp(Game.getExtentX() * 0.87f, -Game.getExtentX() * 0.87f, t2 - 2), Game.getExtentY() * 0.87f);
		} else {
			v = new Vector2(-Game.getExtentX() * 0.87f, MathUtils.lerp(Game.getExtentY() * 0.87f, -Game.getExtentY() * 0.87f, t2 - 3));
		}
		return v.add(offsetX, offsetY);
	}

	@Override
	public float getPeriod() {
		return 4;
	}
	
	public void randomizeOffset(float spread) {
		float f = Game.getExtentY();
		// Each offset lies within ±spread times the Y extent.
		this.offsetX = (MathUtils.random((1 - spread), (1 + spread)) - 1) * f;
		float f2 = Game.getExtentY();
		this.offsetY = (MathUtils.random((1 - spread), (1 + spread)) - 1) * f2;
	}
}
