/*
 * Instant-hit laser: on about 5% of ready ticks it targets an enemy within 0.2 of its owner, draws
 * a tracking beam and calls receiveFire with the owner's level plus its empire's tech level at
 * once. The caller supplies the reload time.
 */
package app.combat;

import game.core.Callbacks;
import game.core.Game;
import game.core.Settings;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.StateActor;
import mirebex.galimulator.effects.TrackingBeamEffect;

public class LaserWeapon extends Battery {
	public LaserWeapon(StateActor owner, int reloadTime) {
		super("Laser weapon", owner, reloadTime, Callbacks.EffectType.SMALL_LASER, -1);
	}
	
	public void tick() {
		super.tick();
		
		if(isReady() && Math.random() > 0.95) {
			Actor target = Game.findEnemyActorNear(owner.getX(), owner.getY(), owner, 0.2f);
			if(target != null) 
				setTarget(target);
		}
	}
	
	public void setTarget(Actor enemy) {
		fireAt(enemy.getX(), enemy.getY());
		GalColor color;
		if((Boolean)Settings.DRAW_EMPIRE_COLOR_WEAPONS.getValue()) {
			color = owner.getOwner().getEffectiveColor();
		}
		else {
			// With empire colours off, the beam is red only when cooldown is exactly 60 at this
			// point, and light gray otherwise.
			if(cooldown == 60)
				color = GalColor.RED;
			else
				color = GalColor.LIGHT_GRAY;
		}
		TrackingBeamEffect tbe = new TrackingBeamEffect(owner, enemy, 0.02f, color);
		Game.effects.add(tbe);
		
		int t = owner.getOwner().techLevel;
		// XP is added only when receiveFire returns true; for example, level 2 and tech level 4
		// pass 6.
		if(enemy.receiveFire(owner.getLevel() + t, 1))
			owner.addXP(enemy.getXPValue());
	}
}
