/*
 * Short-lived spark streak. It starts at a point with a jittered heading, and each tick it moves
 * along that heading while the heading curves by angleSpeed, which itself changes by
 * angleAcceleration. energy starts at 100 and drops by one per tick, which shrinks the drawn
 * comet-tail texture until the spark dies.
 */
package mirebex.galimulator.effects;

import com.badlogic.gdx.graphics.Texture;

import game.core.Dockable;
import game.core.Renderer;

import mirebex.galimulator.GalColor;

public class SparkEffect extends Dockable {

	private GalColor	color;
	private float		angleSpeed;
	private float		angleAcceleration;
	private float		angle;
	private float		speed;
	private float		energy;
	
	public SparkEffect(float x, float y, GalColor color) {
		this(x,y,color,(float) (Math.random() * 2*Math.PI));
	}

	public SparkEffect(float x, float y, GalColor color, float angle) {
		this.x = x;
		this.y = y;
		this.color = color;
		this.angleSpeed = (float) (Math.random() * 0.2) - 0.1f;
		this.angleAcceleration = (float) (Math.random() * 0.002) - 0.001f;
		// The heading is the given angle plus or minus up to 0.1 radians; the three-argument
		// constructor picks a random base angle between 0 and 2π.
		this.angle = (float) (Math.random() * 0.2f) - 0.1f + angle;
		// This gives a speed of 0.0025 to 0.0075 world units per tick.
		this.speed = (float) ((Math.random()+0.5)/200);
		this.energy = 100;
		
		itemTexture = Renderer.getRegion("comettail.png");
		
		itemTexture.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}

	public void activity() {
		energy--;
		
		this.x += Math.cos(this.angle) * speed;
		this.y += Math.sin(this.angle) * speed;
		
		this.angle += this.angleSpeed;
		this.angleSpeed += this.angleAcceleration;
	}

	public void draw() {
		// The streak length falls from 0.1 at full energy to 0 at death, so at energy 50 it is
		// 0.05; the value is passed negated as the width.
		float scale = energy / 1000;
		Renderer.drawRegion(itemTexture, x, y-0.01f, -scale, 0.01f, angle, color, false);
	}

	public boolean isAlive() {
		return energy > 0;
	}
	
	public void setSpeed(float speed) {
		this.speed = speed;
	}

}
