/*
 * Moving flame puff. Each tick it moves a fixed step along its angle and loses one energy, and it
 * shrinks from maxSize to zero over its lifetime.
 */
package mirebex.galimulator;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

public class FlameEffect extends du {
	
	/**
	 * Shared by every instance and loaded by the first constructor call.
	 */
	static TextureRegion texture = null;
	
	private final cv color;
	private final float angle;
	private final float speed;

	int energy;
	
	float maxSize;
	
	int maxEnergy; 
	
	public FlameEffect(float x, float y, float angle, float speed, cv color, int energy, float size) {
		super();
		this.x = x;
		this.y = y;
		this.color = color;
		this.angle = angle;
		this.speed = speed;
		
		if (texture == null) {
			texture = cw.t("gradientcircle.png");
			
		}
		
		this.energy = energy;
		maxEnergy = energy;
		
		// A negative size asks for a random size from 0.1 to 0.22.
		maxSize = size < 0 ? MathUtils.random(0.1f, 0.22f) : size;
	}

	

	@Override
	public void draw() {
		float progress = maxEnergy - energy; 

		// Size follows a quarter cosine of elapsed life: halfway through, cos(pi/4) gives about
		// 0.71 of maxSize.
		float size = (float) Math.cos(MathUtils.lerp(0, MathUtils.PI / 2, (float)progress/(float)maxEnergy))*maxSize;
		cw.a(texture, x, y, size, size*0.3f, angle, color, true);
		
	}

	@Override
	public void activity() {
		energy -= 1;
		
		x += Math.cos(angle) * speed;
		y += Math.sin(angle) * speed;
		
		
	}

	@Override
	public boolean isAlive() {
		return energy > 0;
	}

}
