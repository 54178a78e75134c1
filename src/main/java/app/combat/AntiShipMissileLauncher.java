/*
 * Anti-ship launcher that, while ready, rolls for a shot on each tick, picks a target and spawns
 * one missile aimed at it with a small random spread. setTarget builds the missile through
 * createMissile, queues it in Game.pendingActors and then calls fireAt at the enemy's position.
 * update(angle) queues a missile along a given angle with no target.
 */
package app.combat;

import com.badlogic.gdx.math.MathUtils;

import game.core.Callbacks;
import game.core.Game;

import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.Missile;
import mirebex.galimulator.actors.StateActor;

public class AntiShipMissileLauncher extends Battery {
	public AntiShipMissileLauncher(StateActor owner) {
		super("Anti-ship missile launcher", owner, 30, Callbacks.EffectType.MISSILE, 0.5f);
	}
	
	public void tick() {
		super.tick();
		
		// Math.random() > 0.99 gives about a 1% chance per ready tick. A null result from
		// findTarget skips the shot.
		if(isReady() && Math.random() > 0.99) {
			Actor target = findTarget();
			if(target != null) 
				setTarget(target);
		}
	}
	
	public void setTarget(Actor enemy) {
		Missile m = createMissile(enemy);
		Game.pendingActors.add(m);
		
		fireAt(enemy.getX(), enemy.getY());
	}
	
	public void update(float angle) {
		Missile m = new Missile(owner.getX(), owner.getY(), angle, 0.006f, owner, owner.getOwner(), -1, false, true, false, 1, false);
		Game.pendingActors.add(m);
	}
	
	public Missile createMissile(Actor enemy) {
		float x = owner.getX();
		float y = owner.getY();
		// The atan2 direction from owner to enemy is jittered by up to ±0.1 rad; an enemy straight
		// to the right gives 0 plus jitter, so anywhere in [-0.1, 0.1].
		float angle = (float) Math.atan2(enemy.getY() - owner.getY(), enemy.getX() - owner.getX()) + MathUtils.random(-0.1f, 0.1f);
		
		return new Missile(x, y, angle, 0.007f, owner, owner.getOwner(), 60, false, true, false, 1, false);
	}
}
