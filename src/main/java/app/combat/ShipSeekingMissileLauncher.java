/*
 * Launcher that, on about 1% of ready ticks, fires missileCount SeekingMissiles at a hostile actor
 * within 0.4, then calls fireAt once for the whole volley. Each missile is handed the enemy to
 * follow and its own offset, which fans the volley out.
 */
package app.combat;

import game.core.Callbacks;
import game.core.Game;

import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.SeekingMissile;
import mirebex.galimulator.actors.StateActor;

public class ShipSeekingMissileLauncher extends Battery {
	public int missileCount;
	
	public ShipSeekingMissileLauncher(StateActor owner, int missileCount) {
		super("Ship seeking missile launcher", owner, 30, Callbacks.EffectType.MISSILE, -1);
		this.missileCount = missileCount;
	}
	
	@Override
	public void tick() {
		super.tick();
		
		if(isReady() && Math.random() > 0.99) {
			Actor target = Game.findHostileActorNear(owner.getX(), owner.getY(), owner.getOwner(), 0.4f);
			if(target != null) 
				setTarget(target);
		}
	}
	
	public void setTarget(Actor enemy) {
		for(int i = 0; i < missileCount; i++) {
			// The offset is 0 for a single missile; otherwise it is i*0.33 - 0.66, so three
			// missiles get -0.66, -0.33 and 0, and five get -0.66 through 0.66.
			SeekingMissile sm = new SeekingMissile(0.007f, enemy, owner, owner.getOwner(), 60, true, true, 0.4f, missileCount == 1 ? 0 : i * 0.33f - 0.66f);
			
			Game.pendingActors.add(sm);
		}
		
		fireAt(enemy.getX(), enemy.getY());
	}
}
