/*
 * Star-attacking launcher: on about 3% of ready ticks it asks Game.findStarWithin for a star
 * within range2. If that star belongs to another empire, it fires through fireAtStar, which
 * DisruptorCannon overrides. fireAtStar and update(angle) queue missiles built with the same
 * arguments except the angle, and setTarget ignores actors.
 */
package app.combat;

import game.core.Callbacks;
import game.core.Game;
import game.core.Star;

import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.Missile;
import mirebex.galimulator.actors.StateActor;

public class PlanetaryNuclearMissileLauncher extends Battery {
	public float range2;
	
	public PlanetaryNuclearMissileLauncher(StateActor owner, float range) {
		super("Planetary nuclear missile launcher", owner, 60, Callbacks.EffectType.MISSILE, -1);
		this.range2 = range;
	}
	
	@Override
	public void tick() {
		super.tick();
		
		if(isReady() && Math.random() > 0.97f) {
			Star s = Game.findStarWithin(owner.getX(), owner.getY(), range2, owner.getOwner());
			// The owner comparison here ensures a star held by the owner's own empire is never
			// fired on.
			if(s != null && s.getOwner() != owner.getOwner()) 
				fireAtStar(s);
		}
	}
	
	@Override
	public void update(float angle) {
		Missile m = new Missile(owner.getX(), owner.getY(), angle, 0.006f, owner, owner.getOwner(), -1, true, true, false, 1, false);
		Game.pendingActors.add(m);
	}
	
	public void fireAtStar(Star s) {
		Missile m = new Missile(owner.getX(), owner.getY(), (float)Math.atan2(s.y - owner.getY(), s.x - owner.getX()), 0.006f, owner, owner.getOwner(), -1, true, true, false, 1, false);
		Game.pendingActors.add(m);
		fireAt((float)s.x, (float)s.y);
	}
	
	public void setTarget(Actor enemy) {}
}
