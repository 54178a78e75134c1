/*
 * Field that slows missiles near its owner instead of firing. On about 10% of ticks it adds
 * missiles within slowRadius to slowedMissiles, and on every tick it clamps each tracked missile's
 * speed. A missile that dies or leaves the radius gets its max speed back and is dropped from the
 * list. setTarget and draw do nothing.
 */
package app.combat;

import com.badlogic.gdx.math.MathUtils;

import game.core.Game;
import game.core.Star;

import java.util.ArrayList;
import java.util.Iterator;

import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.Missile;
import mirebex.galimulator.actors.StateActor;

public class MissileSlowingShield extends Battery {
	public float slowSpeed = 0.0005f;
	public float slowRadius = Star.BASE_RADIUS * 5;
	public ArrayList<Missile> slowedMissiles = new ArrayList<>();
	
	public MissileSlowingShield(StateActor owner) {
		super("Missile slowing shield", owner, 60, null, -1);
	}
	
	@Override
	public void tick() {
		super.tick();
		
		if(MathUtils.randomBoolean(0.1f)) {
			for(Actor a: Game.findActorsNear(owner.getX(), owner.getY(), owner, slowRadius)) {
				// The contains check keeps each missile in the list only once.
				if(!slowedMissiles.contains(a) && a.isMissile()) {
					slowedMissiles.add((Missile) a);
				}
			}
		}
		
		Iterator<Missile> iter = slowedMissiles.iterator();
		while(iter.hasNext()) {
			Missile a = iter.next();
			// Released missiles get their max speed back before removal; iter.remove drops them
			// without breaking the loop.
			if(!a.isAlive() || a.getDistanceToActor(owner) > slowRadius) {
				a.setSpeed(a.getMaxSpeed());
				iter.remove();
			}
			else {
				// min means a missile with max speed 0.006 drops to 0.0005, while one whose max
				// speed is already lower keeps its max speed.
				a.setSpeed(Math.min(a.getMaxSpeed(), slowSpeed));
			}
		}
	}
	
	public void setTarget(Actor enemy) {
	}

	@Override
	public void draw() {
	}
}
