/*
 * Launcher that, on about 1% of ready ticks, fires one missile at an enemy within 0.4 of its
 * owner, aimed with up to ±0.2 rad of spread. The missile is queued in Game.pendingActors before
 * fireAt is called.
 */
package app.combat;

import com.badlogic.gdx.math.MathUtils;

import game.core.Callbacks;
import game.core.Game;

import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.Missile;
import mirebex.galimulator.actors.StateActor;

public class DragonMissileLauncher extends Battery {
	public DragonMissileLauncher(StateActor owner) {
		super("Dragon missile launcher", owner, 30, Callbacks.EffectType.MISSILE, -1);
	}
	
	@Override
	public void tick() {
		super.tick();
		
		if(isReady() && Math.random() > 0.99) {
			Actor target = Game.findEnemyActorNear(owner.getX(), owner.getY(), owner, 0.4f);
			if(target != null) 
				setTarget(target);
		}
	}
	
	@Override
	public void setTarget(Actor enemy) {
		float x = owner.getX();
		float y = owner.getY();
		float angle = (float) Math.atan2(enemy.getY() - owner.getY(), enemy.getX() - owner.getX()) + MathUtils.random(-0.2f, 0.2f);
		
		// The only differences from ChainMissileLauncher's missile are the tenth argument (true
		// here) and the eleventh (1 instead of 0.4).
		Missile m = new Missile(x, y, angle, 0.006f, owner, owner.getOwner(), 60, false, true, true, 1, false);
		Game.pendingActors.add(m);
		
		fireAt(enemy.getX(), enemy.getY());
	}
}
