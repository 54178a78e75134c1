/*
 * MIRV launcher that, on about 1% of ready ticks, looks for an actor hostile to the owner's empire
 * within 0.7 and fires a MIRVMissile at it with ±0.1 rad of spread. The MIRVMissile receives the
 * enemy actor itself as well as the launch angle.
 */
package app.combat;

import com.badlogic.gdx.math.MathUtils;

import game.core.Callbacks;
import game.core.Game;

import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.MIRVMissile;
import mirebex.galimulator.actors.StateActor;

public class MirvAntiShipMissileLauncher extends Battery {
	public MirvAntiShipMissileLauncher(StateActor owner) {
		super("MIRV Anti-ship missile launcher", owner, 30, Callbacks.EffectType.MISSILE, -1);
	}
	
	@Override
	public void tick() {
		super.tick();
		
		if(isReady() && Math.random() > 0.99) {
			Actor target = Game.findHostileActorNear(owner.getX(), owner.getY(), owner.getOwner(), 0.7f);
			// Targets whose XP value is zero or less are skipped, so they never draw a shot.
			if(target != null && target.getXPValue() > 0) 
				setTarget(target);
		}
	}
	
	@Override
	public void setTarget(Actor enemy) {
		float x = owner.getX();
		float y = owner.getY();
		float angle = (float) Math.atan2(enemy.getY() - owner.getY(), enemy.getX() - owner.getX()) + MathUtils.random(-0.1f, 0.1f);
		
		MIRVMissile m = new MIRVMissile(x, y, angle, owner, enemy, owner.getOwner());
		Game.pendingActors.add(m);
		
		fireAt(enemy.getX(), enemy.getY());
	}
}
