/*
 * Burst launcher firing five-missile fans: once it locks onto an enemy within 0.4, it fires one
 * fan per ready tick until four fans have gone out, then drops target3 and sets cooldown to 60.
 * Each fan has one missile straight at the enemy plus pairs at ±0.2 and ±0.4 rad, with no random
 * jitter.
 */
package app.combat;

import game.core.Callbacks;
import game.core.Game;

import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.Missile;
import mirebex.galimulator.actors.StateActor;

public class SpreadMissileLauncher extends Battery {
	public transient Actor target3 = null;
	public int shotCount = 0;
	
	public SpreadMissileLauncher(StateActor owner) {
		super("Spread missile launcher", owner, 10, Callbacks.EffectType.MISSILE, -1);
	}
	
	public void tick() {
		super.tick();
		
		// shotCount counts fans, not missiles, so a full burst is 4 fans, or 20 missiles.
		if(isReady() && target3 != null) {
			setTarget(target3);
			shotCount++;
		}
		// Because this is checked after firing, the fourth fan clears target3 and sets the
		// cooldown in the same tick.
		if(shotCount >= 4) {
			target3 = null;
			shotCount = 0;
			cooldown = 60; //Recharge time
		}
		// It searches only when no burst is running, with about a 1% chance per ready tick.
		if(target3 == null && isReady() && Math.random() > 0.99) {
			Actor potentialTarget = Game.findEnemyActorNear(owner.getX(), owner.getY(), owner, 0.4f);
			if(potentialTarget != null)
				target3 = potentialTarget;
		}
	}
	
	public void setTarget(Actor enemy) {
		float baseAngle = (float) Math.atan2(enemy.getY() - owner.getY(), enemy.getX() - owner.getX());
		
		Missile m = new Missile(owner.getX(), owner.getY(), baseAngle, 0.006f, owner, owner.getOwner(), 60, false, true, false, 0.4f, false);
		Game.pendingActors.add(m);
		
		// i = 1 and i = 2 give offsets of 0.2 and 0.4, each mirrored on both sides of baseAngle.
		for(int i = 1; i < 3; i++) {
			float offset = i * 0.2f;
			m = new Missile(owner.getX(), owner.getY(), baseAngle + offset, 0.006f, owner, owner.getOwner(), 60, false, true, false, 0.4f, false);
			Game.pendingActors.add(m);
			m = new Missile(owner.getX(), owner.getY(), baseAngle - offset, 0.006f, owner, owner.getOwner(), 60, false, true, false, 0.4f, false);
			Game.pendingActors.add(m);
		}
		
		fireAt(enemy.getX(), enemy.getY());
	}
}
