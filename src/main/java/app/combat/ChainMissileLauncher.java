/*
 * Burst launcher: once it locks onto a nearby enemy, it fires one missile per ready tick until
 * four have gone out, then drops the lock and sets cooldown to 60. target2 and shotCount carry the
 * burst state between ticks. target2 is transient, so serialization does not keep it.
 */
package app.combat;

import com.badlogic.gdx.math.MathUtils;

import game.core.Callbacks;
import game.core.Game;

import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.Missile;
import mirebex.galimulator.actors.StateActor;

public class ChainMissileLauncher extends Battery {
	/**
	 * This is the locked burst target; null means the launcher is idle and searching.
	 */
	public transient Actor target2 = null;
	public int shotCount = 0;
	
	public ChainMissileLauncher(StateActor owner) {
		super("Chain missile launcher", owner, 10, Callbacks.EffectType.MISSILE, -1);
	}
	
	public void tick() {
		super.tick();
		
		if(isReady() && target2 != null) {
			setTarget(target2);
			shotCount++;
		}
		// Checked after firing, so the fourth shot ends the burst in the same tick: shotCount goes
		// from 3 to 4, target2 clears and cooldown becomes 60.
		if(shotCount >= 4) {
			target2 = null;
			shotCount = 0;
			cooldown = 60; //Recharge time
		}
		// It searches only when no burst is running, with about a 1% chance per ready tick, within
		// 0.4 of the owner.
		if(target2 == null && isReady() && Math.random() > 0.99) {
			Actor potentialTarget = Game.findEnemyActorNear(owner.getX(), owner.getY(), owner, 0.4f);
			if(potentialTarget != null)
				target2 = potentialTarget;
		}
	}
	
	public void setTarget(Actor enemy) {
		float x = owner.getX();
		float y = owner.getY();
		// The spread is wider than on the anti-ship launcher, up to ±0.2 rad around the direct
		// bearing.
		float angle = (float) Math.atan2(enemy.getY() - owner.getY(), enemy.getX() - owner.getX()) + MathUtils.random(-0.2f, 0.2f);
		
		Missile m = new Missile(x, y, angle, 0.006f, owner, owner.getOwner(), 60, false, true, false, 0.4f, false);
		Game.pendingActors.add(m);
		
		fireAt(enemy.getX(), enemy.getY());
	}
}
