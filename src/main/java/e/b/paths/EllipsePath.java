/*
 * Traces an ellipse with the two radii, shifts it by a random offset, and then rotates the whole
 * point by angle radians about the origin, so the offset rotates too. One lap is 2π.
 */
package e.b.paths;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import game.core.Game;
import game.core.Path;

public class EllipsePath extends Path {
	public float radiusX, radiusY, angle;

	public EllipsePath(float radiusX, float radiusY, float angle, float spread) {
		this.radiusX = radiusX;
		this.radiusY = radiusY;
		this.angle = angle;
		float f = Game.getExtentX();
		// random(1 - spread, 1 + spread) - 1 lies in ±spread, e.g. 0.1 gives up to ±10% of the
		// extent.
		this.offsetX = (MathUtils.random((1 - spread), (1 + spread)) - 1) * f;
		float f2 = Game.getExtentY();
		this.offsetY = (MathUtils.random((1 - spread), (1 + spread)) - 1) * f2;
	}

	@Override
	public Vector2 pointAt(float t) {
		return new Vector2((float) Math.cos(t) * radiusX + offsetX, (float) Math.sin(t) * radiusY + offsetY).rotateRad(angle);
	}

	@Override
	public float getPeriod() {
		return 6.2831855f;
	}
}
