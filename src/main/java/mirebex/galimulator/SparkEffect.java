/*
 * Spark that steers. Each tick it moves along its angle, and its turn rate changes by a small
 * fixed acceleration, so paths curve and then tighten or unwind. It lives 100 ticks and is drawn
 * as a tail whose length falls with energy.
 */
package mirebex.galimulator;

import com.badlogic.gdx.graphics.Texture;

/**
 * This effect draws a spark that moves along a curving path.
 *
 */
public class SparkEffect extends du {

	private cv color;

	private float angleSpeed;
	private float angleAcceleration;
	
	private float angle;
	private float speed;

	private float energy;
	
	public SparkEffect(float newX, float newY, cv newColor) {
		this(newX, newY, newColor, (float) (Math.random() * Math.PI * 2));
	}

	public SparkEffect(float newX, float newY, cv newColor,
			float angle) {
		super();

		this.x = newX;
		this.y = newY;
		this.color = newColor;

		// The turn rate starts within 0.1 radian per tick either way and changes by up to 0.001
		// per tick. The heading starts within 0.1 of the given angle, and speed is 0.0025 to
		// 0.0075.
		angleSpeed = (float) (Math.random() * 0.2) - 0.1f;
		angleAcceleration = (float) (Math.random() * 0.002) - 0.001f;
		
		this.angle = (float)(Math.random() * 0.2f) - 0.1f + angle;
		this.speed = (float) ((Math.random() + 0.5) / 200);
		energy = 100;

		itemTexture = cw.t("comettail.png");
		itemTexture.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}

	@Override
	public void draw() {
		// Length is energy/1000, so 0.1 at birth falling to 0, and it is passed negated.
		final float fakt = energy / 1000f;
		cw.a(itemTexture, x, y - 0.01f, -fakt, 0.01f, angle, color, false);

	}

	/* (non-Javadoc)
	 * @see mirebex.galimulator.du#activity()
	 */
	@Override
	public void activity() {
		energy -= 1;		
		
		x += Math.cos(angle) * speed;
		y += Math.sin(angle) * speed;

		
		angle += angleSpeed;
		angleSpeed += angleAcceleration;
	}

	/* (non-Javadoc)
	 * @see mirebex.galimulator.du#isAlive()
	 */
	@Override
	public boolean isAlive() {
		return energy > 0;
	}

	public void setSpeed(float useSpeed) {
		this.speed = useSpeed;
	}
}
