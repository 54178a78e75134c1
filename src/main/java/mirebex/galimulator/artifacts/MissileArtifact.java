/*
 * An orbiting missile station. While the home star's owner can change state, it occasionally picks
 * a star through Game.randomStarNear and fires one missile at it from its current orbit position.
 * It then swings its drawn gun toward that star for 300 ticks. activity drives both the random
 * firing and the gun easing each tick, and draw renders the sprite at the orbit offset, rotated by
 * gunAngle.
 */
package mirebex.galimulator.artifacts;

import com.badlogic.gdx.math.MathUtils;

import game.core.Empire;
import game.core.Game;
import game.core.Renderer;
import game.core.Star;

import mirebex.galimulator.actors.Missile;

public class MissileArtifact extends StarArtifact {
	public static final long serialVersionUID = 1L;
	private float targetX, targetY;
	private boolean locked;
	private int lockedTicker;
	public float gunAngle;
	public double fireChance;
	private Star target;
	
	public MissileArtifact(Star home, Empire creator) {
		super(home, creator);
		
		this.description = "Missile Station";
		
		this.locked = false;
		this.gunAngle = 0;
		
		// A shot is tried only when Math.random() exceeds this value, so on about 0.3% of ticks,
		// roughly once every 333 ticks.
		this.fireChance = 0.997;
	}
	
	public void activity() {
		super.activity();
		
		if (this.home.getOwner().canChangeState() && Math.random() > this.fireChance) {
			this.target = Game.randomStarNear(this.home.getOwner(), true);
			
			if (this.target != null) {
				this.targetX = (float) this.target.x;
				this.targetY = (float) this.target.y;
				
				float dx = (float) (Math.cos(this.angle) * this.orbitDistance);
				float dy = (float) (Math.sin(this.angle) * this.orbitDistance);
				
				// The aim is measured from the station's orbit position (home plus orbit offset),
				// which is where fireMissile spawns the missile.
				float angle = (float) Math.atan2(this.targetY - (this.home.y + dy), this.targetX - (this.home.x + dx));
				
				this.fireMissile(angle);
				
				this.locked = true;
				this.lockedTicker = 300;
			}
		}
			
		if (this.locked) {
			// Tracking, unlike firing, measures from the home star's centre. Each tick closes 2%
			// of the remaining gap, so a 1.0 rad gap shrinks to 0.98 after one tick.
			float angle = (float) Math.atan2(this.targetY - this.home.y, this.targetX - this.home.x);
			
			this.gunAngle += ((angle - this.gunAngle) * 0.02);
			
			this.lockedTicker -- ;
			
			if (this.lockedTicker <= 0) {
				this.locked = false;
			}
		}
	}
	
	public void fireMissile(float angle) {
		Missile a = new Missile(
				(float) this.getCalculatedX(),
				(float) this.getCalculatedY(),
				angle,
				0.006f,
				null,
				this.home.getOwner(),
				-1,
				true,
				true,
				false,
				1.0f,
				false
		);

		Game.pendingActors.add(a);
	}
	
	public void draw() {
		double dx = Math.cos(this.angle) * this.orbitDistance;
		double dy = Math.sin(this.angle) * this.orbitDistance;
		
		Renderer.drawRegion(
				Renderer.getRegion("orbital3.png"),
				(float) (this.home.x + dx),
				(float) (this.home.y + dy),
				0.08f,
				0.06f,
				this.gunAngle,
				this.getCreator().getEffectiveColor(),
				true
		);
	}
	
	public boolean managerMalfunction() {
		for (int i = 0; i < 20; i ++) {
			// Twenty missiles at uniformly random angles between 0 and 2π, all spawned at the same
			// current orbit position.
			this.fireMissile(MathUtils.random(0, (float) Math.PI * 2));
		}
		return true;
	}
	
	public MissileArtifact() {}
}
