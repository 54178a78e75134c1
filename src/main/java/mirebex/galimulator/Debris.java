package mirebex.galimulator;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import game.core.Dockable;
import game.core.Renderer;

/**
 * A fragment thrown off by a hit, an explosion or a building site. It flies on in a straight line,
 * spinning and slowing down, and fades out over 100 ticks.
 */
public class Debris extends Dockable {

	/** Colour the fragment is drawn with; its alpha follows the energy left. */
	public GalColor color2;
	public float energy;
	public float angle;
	public float speed;
	public float spin;
	public float rotation;
	public float size;
	/** Drawn as a snowflake instead of a shard (Santa's catches). */
	public boolean snowy;

	public static TextureRegion shard;
	public static TextureRegion flake;

	/**
	 * A fragment flying off in any direction.
	 */
	public Debris(float x, float y, GalColor color) {
		this(x, y, color, MathUtils.random(MathUtils.PI2), MathUtils.PI);
	}

	/**
	 * A fragment flying along angle, turned by up to spread radians to either side.
	 */
	public Debris(float x, float y, GalColor color, float angle, float spread) {
		this(x, y, color, angle, spread, false);
	}

	public Debris(float x, float y, GalColor color, float angle, float spread, boolean snowy) {
		this.x = x;
		this.y = y;
		this.color2 = new GalColor(color);
		this.angle = angle + MathUtils.random(-spread, spread);
		// 0.001 to 0.004 world units per tick at first.
		this.speed = MathUtils.random(0.001f, 0.004f);
		this.spin = MathUtils.random(-0.2f, 0.2f);
		this.rotation = MathUtils.random(MathUtils.PI2);
		this.size = MathUtils.random(0.004f, 0.01f) * (snowy ? 2 : 1);
		this.snowy = snowy;
		this.energy = 100;
	}

	@Override
	public void activity() {
		energy--;
		x += Math.cos(angle) * speed;
		y += Math.sin(angle) * speed;
		speed *= 0.97f;
		rotation += spin;
	}

	@Override
	public void draw() {
		if (shard == null) {
			shard = Renderer.getRegion("whitesquare.png");
			flake = Renderer.getRegion("snowflake.png");
		}
		color2.a = energy / 100f;
		color2.regenerateGDXColor();
		Renderer.drawRegionSquare(snowy ? flake : shard, x, y, size, rotation, color2);
	}

	@Override
	public boolean isAlive() {
		return energy > 0;
	}
}
