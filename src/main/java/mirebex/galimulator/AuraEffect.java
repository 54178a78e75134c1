/*
 * Circle that drifts along a fixed angle with decaying speed, grows by growth each tick, and lasts
 * as many ticks as its starting energy.
 */
package mirebex.galimulator;

public class AuraEffect extends du {
	private double radius;
	private cv color;
	private cv color2;
	private double growth;
	private int energy;
	private float angle;
	private float speed;
	private boolean filled;
	
	public AuraEffect(double x, double y, double radius, boolean filled, double growth, int energy, cv color) {
		this(x,y, radius, filled, growth, energy, color, 0, 0);
	}
	
	public AuraEffect(double x, double y, double radius, boolean filled, double growth, int energy, cv color, float angle, float speed) {
		this.x = x;
		this.y = y;
		this.radius = radius;
		// New objects are built from the passed color, so later alpha changes in draw leave the
		// caller's object untouched.
		this.color = new cv(color.r, color.g, color.b, color.a);
		this.color2 = new cv(color.r, color.g, color.b, color.a);
		this.growth = growth;
		this.energy = energy;
		this.angle = angle;
		this.speed = speed;
		this.filled = filled;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public void draw() {
		// Alpha follows the remaining energy but never drops below 0.2: energy 50 gives 0.7, and
		// energy 80 or more gives 1.
		color2.a = Math.min(1, 0.2f+(float)energy/100f);
		color2.cj();
		cw.a(x, y, radius, color2, filled, false);
	}

	public void activity() {
		x += Math.cos(angle) * speed;
		y += Math.sin(angle) * speed;
		radius += growth;

		// Speed shrinks by half a percent per tick, so movement slows but never fully stops.
		speed *= 0.995f;
		
		energy -= 1;
		
	}

	@Override
	public boolean isAlive() {
		return energy > 0;
	}
}
