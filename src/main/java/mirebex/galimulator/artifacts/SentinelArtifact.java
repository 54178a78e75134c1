/*
 * An orbiting gun that hunts monsters. While the home owner can change state, each tick has about
 * a 4% chance to find the monster nearest its orbit position. On a find it fires a missile at a
 * jittered point near the monster, puffs a gray aura and shortens its barrel. Afterwards the gun
 * eases toward the aim point for 300 ticks and the barrel regrows, and draw scales the barrel
 * sprite by the current length before drawing the body.
 */
package mirebex.galimulator.artifacts;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import game.core.Empire;
import game.core.Game;
import game.core.Renderer;
import game.core.Star;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.Missile;
import mirebex.galimulator.effects.AuraEffect;

public class SentinelArtifact extends StarArtifact {
	public static final long serialVersionUID = 1L;
	private float targetX, targetY;
	/**
	 * Barrel length factor, used as a width multiplier in draw. It is 1.0 at rest, and each shot
	 * drops it to 0.3.
	 */
	private float length = 1.0f;
	private boolean locked;
	private int lockedTicker;
	public float gunAngle;
	public double fireChance;
	private Actor target;
	
	public SentinelArtifact(Star home, Empire creator) {
		super(home, creator);
		
		this.description = "Sentinel Station";
		
		this.locked = false;
		this.gunAngle = 0;
		
		this.fireChance = 0.96;
	}
	
	public void activity() {
		super.activity();
		
		if (this.home.getOwner().canChangeState() && Math.random() > this.fireChance) {
			this.target = Game.nearestMonster(new Vector2(this.getX(), this.getY()));
			
			if (this.target != null) {
				// Up to ±0.1 of jitter on each axis, so repeated shots at a target that is not
				// moving spread out.
				this.targetX = (float) this.target.x + MathUtils.random(-0.1f, 0.1f);
				this.targetY = (float) this.target.y  + MathUtils.random(-0.1f, 0.1f);
				
				float dx = (float) (Math.cos(this.angle) * this.orbitDistance);
				float dy = (float) (Math.sin(this.angle) * this.orbitDistance);
				
				float angle = (float) Math.atan2(this.targetY - (this.home.y + dy), this.targetX - (this.home.x + dx));
				
				this.fireMissile(angle);
				
				this.locked = true;
				this.lockedTicker = 300;
			}
		}
			
		if (this.locked) {
			float angle = (float) Math.atan2(this.targetY - this.home.y, this.targetX - this.home.x);
			
			this.gunAngle += ((angle - this.gunAngle) * 0.02);
			
			this.lockedTicker -- ;
			
			if (this.lockedTicker <= 0) {
				this.locked = false;
			}
		}
		
		// Barrel recoil: extend back to full length after firing
		if (this.length < 1.0f) {
			// From 0.3 this takes about 70 ticks to reach 1.0. A barrel drawn at 0.3 is 0.024 wide
			// instead of 0.08.
			this.length += 0.01f;
		}
	}



	public void draw() {
		double dx = Math.cos(this.angle) * this.orbitDistance;
		double dy = Math.sin(this.angle) * this.orbitDistance;
		
		Renderer.drawRegion(
				Renderer.getRegion("sentinel.png"),
				(float) (this.home.x + dx),
				(float) (this.home.y + dy),
				0.08f * this.length,
				0.025f,
				this.gunAngle,
				this.getCreator().getEffectiveColor(),
				true
		);
		
		// The body is drawn after the barrel with the same position and rotation, so it sits on
		// top where they overlap.
		Renderer.drawRegion(
				Renderer.getRegion("sentinelbody.png"),
				(float) (this.home.x + dx),
				(float) (this.home.y + dy),
				0.03f,
				0.03f,
				this.gunAngle,
				this.getCreator().getEffectiveColor(),
				true
		);
	}
	
public void fireMissile(float angle) {
	Actor a = new Missile(
			(float) this.getCalculatedX(),
			(float) this.getCalculatedY(),
			angle,
			0.007f,
			null,
			this.home.getOwner(),
			-1,
			false,
			true,
			false,
			1.0f,
			false
	);
	
	Game.pendingActors.add(a);
	
	AuraEffect ae = new AuraEffect(
			(float) this.getCalculatedX(),
			(float) this.getCalculatedY(),
			0.005f,
			false,
			0.001f,
			50,
			GalColor.GRAY
	);
	Game.effects.add(ae);
	
	this.length = 0.3f;
}
	
	public SentinelArtifact() {}
}
