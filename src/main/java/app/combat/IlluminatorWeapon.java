/*
 * Delayed area strike: on about 5% of ready ticks it marks an enemy found within twice range4 with
 * a drifting SparkEffect and a tracking beam. Later it detonates at the spark's current position.
 * The blast adds two aura effects and calls receiveFire on each actor within range4 of the spark,
 * giving the owner half of the actor's XP value whenever that returns true. timer and sparkEffect
 * link setTarget to the blast in tick.
 */
package app.combat;

import com.badlogic.gdx.math.MathUtils;

import game.core.Game;
import game.core.Settings;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.StateActor;
import mirebex.galimulator.effects.AuraEffect;
import mirebex.galimulator.effects.SparkEffect;
import mirebex.galimulator.effects.TrackingBeamEffect;

public class IlluminatorWeapon extends Battery {
	public final float range4;
	public int timer = 0;
	public transient SparkEffect sparkEffect;
	
	public IlluminatorWeapon(StateActor owner, float range) {
		super("Illuminator weapon", owner, 240, null, -1);
		
		this.range4 = range;
	}
	
	@Override
	public void tick() {
		super.tick();
		
		if(isReady() && Math.random() > 0.95) {
			Actor potentialTarget = Game.findEnemyActorNear(owner.getX(), owner.getY(), owner, range4 * 2);
			if(potentialTarget != null)
				setTarget(potentialTarget);
		}
		
		// The decrement runs after any new mark made in the same tick, so timer goes from 80 to 79
		// at once and the blast comes 78 ticks later, when timer reaches 1. At 0, nothing happens.
		if(timer > 0) {
			timer--;
		}
		
		if(timer == 1) {
			if(sparkEffect != null) {
				AuraEffect ae = new AuraEffect(sparkEffect.x, sparkEffect.y, range4, true, -0.001f, 100, GalColor.YELLOW);
				Game.effects.add(ae);
				ae = new AuraEffect(sparkEffect.x, sparkEffect.y, range4, false, 0.004f, 30, GalColor.WHITE);
				Game.effects.add(ae);
				
				for(Actor a: Game.findActorsNear(sparkEffect.getX(), sparkEffect.getY(), owner, range4)) {
					int t = owner.getOwner().techLevel;
					if(a.receiveFire(owner.getLevel() + t, 1))
						owner.addXP(a.getXPValue() / 2);
				}
				
				// It is cleared after the blast, so sparkEffect is non-null only while a strike is
				// pending.
				sparkEffect = null;
			}
		}
	}
	
	@Override
	public void setTarget(Actor enemy) {
		fireAt(enemy.getX(), enemy.getY());
		sparkEffect = new SparkEffect(enemy.getX(), enemy.getY(), owner.getDecorativeColor());
		// The random speed between 0 and 0.001 means the blast lands where the spark has moved to,
		// not where the enemy stood.
		sparkEffect.setSpeed(MathUtils.random(0, 0.001f));
		timer = 80;
		
		Game.effects.add(sparkEffect);
		
		// The beam uses the empire's effective colour when that setting is on, and yellow
		// otherwise.
		GalColor color = (Boolean)Settings.DRAW_EMPIRE_COLOR_WEAPONS.getValue() ? owner.getOwner().getEffectiveColor() : GalColor.YELLOW;
		TrackingBeamEffect tbe = new TrackingBeamEffect(owner, sparkEffect, 0.01f, color);
		Game.effects.add(tbe);
	}
}
