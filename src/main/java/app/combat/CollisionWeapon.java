/*
 * Close weapon that strikes an enemy found within twice range3 on every ready tick, with no random
 * roll. Each hit calls fireAt, spawns five white debris effects at the enemy and passes the
 * owner's level plus its empire's tech level to receiveFire.
 */
package app.combat;

import game.core.Callbacks;
import game.core.Game;

import mirebex.galimulator.Debris;
import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.StateActor;

public class CollisionWeapon extends Battery {
	public final float range3;
	
	public CollisionWeapon(StateActor owner, float range) {
		super("Collision weapon", owner, 20, Callbacks.EffectType.HIT_1, -1);
		
		this.range3 = range;
	}
	
	public void tick() {
		super.tick();
		
		if(isReady()) {
			Actor potentialTarget = Game.findEnemyActorNear(owner.getX(), owner.getY(), owner, range3 * 2);
			if(potentialTarget != null)
				setTarget(potentialTarget);
		}
	}
	
	public void setTarget(Actor enemy) {
		fireAt(enemy.getX(), enemy.getY());
		int t = owner.getOwner().techLevel;
		for(int i = 0; i < 5; i++) {
			Debris d = new Debris(enemy.getX(), enemy.getY(), GalColor.WHITE);
			Game.effects.add(d);
		}
		// XP is added only when receiveFire returns true; for example, owner level 3 and tech
		// level 2 pass 5.
		if(enemy.receiveFire(owner.getLevel() + t, 1))
			owner.addXP(enemy.getXPValue());
	}
}
