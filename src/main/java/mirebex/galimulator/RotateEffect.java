package mirebex.galimulator;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class RotateEffect extends du {
	
	private boolean filled;
	private double growth;
	private double radius;
	private float speed;
	private final float width;
	private final float height;
	private cv color;
	private cv color2;
	private int energy;
	private float angle;
	private final float rotSpeed;
	
	/**
	 * Creates an effect to rotate the given texture.
	 * @param tri
	 * @param newX
	 * @param newY
	 * @param width
	 * @param height
	 * @param rotSpeed How much to rotate on each turn. In radians.
	 * @param energy
	 * @param color
	 */
	public RotateEffect(TextureRegion tri, float newX, float newY, float width, float height, float rotSpeed, int energy, cv color) {

		itemTexture = tri;
		this.x = newX;
		this.y = newY;
		this.width = width;
		this.height = height;
		// The colours are copied, so the alpha changes in draw never touch the caller's instance.
		this.color = new cv(color.r, color.g, color.b, color.a);
		this.color2 = new cv(color.r, color.g, color.b, color.a);
		this.energy = energy;
		this.angle = 0;
		this.rotSpeed = rotSpeed;
		
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public void draw() {
		// Alpha is 0.2 + energy/100, capped at 1. It stays at or above 0.2 until the effect dies.
		color2.a = Math.min(1, 0.2f+(float)energy/100f);
		color2.cj();
		cw.a(itemTexture, x, y, width, height, angle,  color2, true);
	}

	public void activity() {
		// The angle is never wrapped. At 0.1 per tick, a full turn takes about 63 ticks.
		angle += rotSpeed;
		energy -= 1;
	}

	@Override
	public boolean isAlive() {
		// The lifetime equals the starting energy in ticks.
		return energy > 0;
	}
}
