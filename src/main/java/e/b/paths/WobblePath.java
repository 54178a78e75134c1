/*
 * Moves around a circle of the given radius whose centre itself circles the origin at orbitRadius.
 * Each advance call turns that centre by a speed drawn once, between 0.0001 and 0.0005 radians.
 * One lap of t is 2π.
 */
package e.b.paths;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import game.core.Path;

public class WobblePath extends Path {
	public float radius, orbitRadius, phase, speed;

	public WobblePath(float radius, float orbitRadius, float phase) {
		this.radius = radius;
		this.orbitRadius = orbitRadius;
		this.phase = phase;
		this.speed = MathUtils.random(0.0001f, 0.0005f);
	}

	@Override
	public void advance() {
		phase += speed;
	}

	@Override
	public Vector2 pointAt(float t) {
		float x = (float) (Math.cos(t) * radius + Math.cos(phase) * orbitRadius);
		float y = (float) (Math.sin(t) * radius + Math.sin(phase) * orbitRadius);
		return new Vector2(x, y);
	}

	@Override
	public float getPeriod() {
		return 6.2831855f;
	}
}
