/*
 * Cone-shaped fire attack: on about 5% of ready ticks it scans stars within 0.2 of the owner. If
 * the first star not owned by the neutral empire lies within 0.6 rad of the owner's heading, it
 * launches a FireBullet toward that star and adds twenty aura effects along the path, tinted with
 * color. setTarget does nothing, so shots come only from this star scan.
 */
package app.combat;

import com.badlogic.gdx.math.MathUtils;

import game.core.Game;
import game.core.Star;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.FireBullet;
import mirebex.galimulator.actors.StateActor;
import mirebex.galimulator.effects.AuraEffect;

public class DragonsBreathWeapon extends Battery {
	public GalColor color;

	public DragonsBreathWeapon(StateActor owner, GalColor color) {
		super("Dragons breath", owner, 60, null, -1);
		this.color = color;
	}
	
	public void tick() {
		super.tick();
		
		if(isReady() && Math.random() > 0.95) {
			float range = 0.2f;
			for(Star s: Game.starsInRadius(owner.getX(), owner.getY(), range)) {
				if(s.getOwner() != Game.neutralEmpire) {
					float angle = (float)Math.atan2(s.y - owner.y, s.x - owner.x);
					// The angle difference is wrapped to [-π, π] through sin, cos and atan2 before
					// the comparison, so headings of 3.1 and -3.1 rad count as about 0.08 apart
					// rather than 6.2.
					if(Math.abs(Math.atan2(Math.sin(angle - owner.getAngle()), Math.cos(angle - owner.getAngle()))) < 0.6f) {
						// The straight-line distance to the star is used only to place the aura
						// effects along the line toward it.
						float dist = (float)Math.sqrt(Math.pow(s.x - owner.x, 2) + Math.pow(s.y - owner.y, 2));
						FireBullet b = new FireBullet(owner.getX(), owner.getY(), 0.02f, angle, 0.002f, 40, owner, owner.getOwner(), 0, true, true, true);
						Game.pendingActors.add(b);
						
						
						for(int i = 0; i < 20; i++) {
							// Each effect sits at a random fraction of that distance. The fraction
							// scales its third and fifth arguments, and lerp moves the last
							// argument from 0.005 at the owner to 0.01 at the star.
							float distance = MathUtils.random(0f, 1f);
							AuraEffect ae = new AuraEffect(
									(float) (owner.x + Math.cos(angle) * distance * dist),
									(float) (owner.y + Math.sin(angle) * distance * dist),
									0.02f * distance, true, distance * 0.002, 40, color, angle, MathUtils.lerp(0.005f, 0.01f, distance));
							
							Game.effects.add(ae);
						}
					}
					// Only the first non-neutral star in range is considered
					break;
				}
			}
		}
	}
	
	public void setTarget(Actor enemy) {
	}
}
