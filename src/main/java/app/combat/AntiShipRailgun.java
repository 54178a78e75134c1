/*
 * Railgun battery that keeps the target it last fired on and shoots at it again on every ready
 * tick, otherwise searching for a new target by chance. Each shot queues one jittered projectile
 * toward the enemy and calls fireAt. update(angle) queues a projectile built with a slug texture
 * and white colour along a fixed angle.
 */
package app.combat;

import com.badlogic.gdx.math.MathUtils;

import game.core.Callbacks;
import game.core.Game;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.Missile;
import mirebex.galimulator.actors.StateActor;

public class AntiShipRailgun extends Battery {
	public AntiShipRailgun(StateActor owner) {
		super("Anti-ship railgun", owner, 30, Callbacks.EffectType.MISSILE, 0.3f);
	}
	
	public void tick() {
		super.tick();
		
		// A stored target fires on every ready tick. Without one, the roll must exceed accuracy
		// before a search happens, so a lower accuracy searches more often.
		if(isReady() && (target != null || Math.random() > accuracy)) {
			Actor t = target;
			if(t == null)
				t = findTarget();
			
			if(t != null) 
				setTarget(t);
		}
	}
	
	public void setTarget(Actor enemy) {
		// Stored so that later ticks fire at the same actor without calling findTarget again;
		// nothing in this class resets it.
		this.target = enemy;
		float x = owner.getX();
		float y = owner.getY();
		float angle = (float) Math.atan2(enemy.getY() - owner.getY(), enemy.getX() - owner.getX()) + MathUtils.random(-0.1f, 0.1f);
		
		Missile m = new Missile(x, y, angle, 0.02f, owner, owner.getOwner(), 10, false, true, false, 0.2f, true);
		Game.pendingActors.add(m);
		
		fireAt(enemy.getX(), enemy.getY());
	}
	
	public void update(float angle) {
		Missile m = new Missile(owner.getX(), owner.getY(), angle, 0.06f, owner, owner.getOwner(), 60, false, true, false, 1, true, "railslug.png", GalColor.WHITE);
		Game.pendingActors.add(m);
	}
}
