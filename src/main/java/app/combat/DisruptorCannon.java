/*
 * Variant of the planetary launcher with a range of 0.8 and a reload time of 180. It overrides the
 * star shot to launch a DisruptMissile instead.
 */
package app.combat;

import game.core.Game;
import game.core.Star;

import mirebex.galimulator.actors.DisruptMissile;
import mirebex.galimulator.actors.StateActor;

public class DisruptorCannon extends PlanetaryNuclearMissileLauncher {
	public DisruptorCannon(StateActor owner) {
		super(owner, 0.8f);
		this.reloadTime = 180;
		this.name = "Disruptor Cannon";
	}
	
	@Override
	public void fireAtStar(Star s) {
		// For a shielded star, no missile is spawned and fireAt is not called.
		if(s.isShielded()) return;
		
		DisruptMissile m = new DisruptMissile(owner.getX(), owner.getY(), (float)Math.atan2(s.y - owner.getY(), s.x - owner.getX()), owner, owner.getOwner(), -1);
		Game.pendingActors.add(m);
		fireAt((float)s.x, (float)s.y);
	}
}
