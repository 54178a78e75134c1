/*
 * An orbiting weapons platform with two roles. In combat, getCombatBonus adds 2 to the home
 * owner's attacks when the source or target star lies within 10 units of the platform, spawning
 * flashes and locking the gun on the target star. In activity, it eases a locked gun toward its
 * aim point and at random fires a tracking beam at a nearby hostile actor.
 */
package mirebex.galimulator.artifacts;

import game.core.Empire;
import game.core.Game;
import game.core.Options;
import game.core.Renderer;
import game.core.Star;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.effects.AuraEffect;
import mirebex.galimulator.effects.FlashEffect;
import mirebex.galimulator.effects.TrackingBeamEffect;

public class WeaponsArtifact extends StarArtifact {
	public static final long serialVersionUID = 1L;
	private float targetX, targetY, gunAngle;
	private boolean locked;
	private int lockedTicker;
	
	public WeaponsArtifact(Star home, Empire creator) {
		super(home, creator);
		
		this.description = "Weapons Platform";
		
		this.locked = false;
		this.gunAngle = 0;
	}
	
	public int getCombatBonus(Star star, Empire attackingPlayer, Star target, boolean defense) {
		// Only attacks by the home star's owner benefit. The defense flag is not consulted, and
		// any other empire gets 0 whatever the distance.
		if (this.home.getOwner() != attackingPlayer) {
			return 0;
		}

		float dist1 = getDistanceToPoint((float) star.x, (float) star.y);
		float dist2 = getDistanceToPoint((float) target.x, (float) target.y);
		// Example: with u = Star.UNIT, a source star 4u away qualifies even if the target is 30u
		// away. Each qualifying call also spawns an aura and three flashes and relocks the gun for
		// 300 ticks.
		if ((dist1 < Star.UNIT * 10.0F) || (dist2 < Star.UNIT * 10.0F)) {
			AuraEffect ae = new AuraEffect(getCalculatedX(), getCalculatedY(), 0.008, true, 0.0005, 60, GalColor.WHITE);
			Game.effects.add(ae);

			FlashEffect fx = new FlashEffect(getCalculatedX(), getCalculatedY(), target);
			Game.effects.add(fx);

			FlashEffect fx2 = new FlashEffect(getCalculatedX(), getCalculatedY(), target);
			Game.effects.add(fx2);


			FlashEffect fx3 = new FlashEffect(getCalculatedX(), getCalculatedY(), target);
			Game.effects.add(fx3);

			this.targetX = (float) target.x;
			this.targetY = (float) target.y;
			this.locked = true;
			this.lockedTicker = 300;

			return 2;
		}
		return 0;
	}

	public float getDistanceToPoint(float x_, float y_) {
		return (float) Math.sqrt(Math.pow(x_ - getX(), 2.0D) + Math.pow(y_ - getY(), 2.0D));
	}


	public void activity() {
		super.activity();
		
		if (this.locked) {
			float angle = (float) Math.atan2(this.targetY - this.home.y, this.targetX - this.home.x);
			
			this.gunAngle += ((angle - this.gunAngle) * 0.02);
			
			this.lockedTicker -- ;
			
			if (this.lockedTicker <= 0) {
				this.locked = false;
			}
		}
		
		// About 1% of ticks search for a hostile actor within 0.5 of the orbit position. A find
		// always draws a beam and retargets the gun, but damage needs a further 50% roll, so
		// roughly 0.5% of ticks with a target in reach deal damage.
		if (Math.random() > 0.99f) {
			Actor target = Game.findHostileActorNear((float) this.getCalculatedX(), (float) this.getCalculatedY(), this.home.getOwner(), 0.5f);
			
			if (target != null) {
				GalColor c = GalColor.RED;
				
				if ((Boolean) Options.DRAW_EMPIRE_COLOR_WEAPONS.getValue()) {
					c = this.home.getOwner().getEffectiveColor();
				}
				
				TrackingBeamEffect tb = new TrackingBeamEffect(this, target, 0.025f, c);
				Game.effects.add(tb);
				
				this.targetX = target.getX();
				this.targetY = target.getY();
				
				this.locked = true;
				this.lockedTicker = 300;
				
				if (Math.random() > 0.5) {
					target.receiveFire(this.home.getOwner().techLevel, 1.0f);
				}
			}
		}
	}
	
	public void draw() {
		double dx = Math.cos(this.angle) * this.orbitDistance;
		double dy = Math.sin(this.angle) * this.orbitDistance;
		
		Renderer.drawRegionSquare(
				Renderer.getRegion("orbital2.png"),
				(float) (this.home.x + dx),
				(float) (this.home.y + dy),
				0.08f,
				this.gunAngle,
				this.getCreator().getEffectiveColor()
		);
	}
	
	public WeaponsArtifact() {}
}
