/*
 * Healing beam: on about 5% of ready ticks it picks one random state actor from the owner's
 * empire, or from every member of its alliance. If that actor is not the owner, is damaged and is
 * close enough, the ray beams it, rings it with blue debris and calls hugeHeal. Only one pick is
 * tried per roll, so a failed check simply waits for a later roll.
 */
package app.combat;

import com.badlogic.gdx.math.MathUtils;

import game.core.Callbacks;
import game.core.Empire;
import game.core.Game;
import game.core.Settings;

import java.util.Vector;

import mirebex.galimulator.Debris;
import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.StateActor;
import mirebex.galimulator.effects.TrackingBeamEffect;

public class ReparationRay extends Battery {
	public ReparationRay(StateActor owner) {
		super("Reparation ray", owner, 120, Callbacks.EffectType.HEALRAY, -1);
	}
	
	@Override
	public void tick() {
		super.tick();
		
		if(isReady() && Math.random() > 0.95) {
			Vector<StateActor> actors;
			if(owner.getOwner().alliance != null) {
				// A fresh Vector is built for an alliance, so addAll never writes into any
				// member's own stateActors list.
				actors = new Vector<>();
				for(Empire e: owner.getOwner().alliance.members)
					actors.addAll(e.stateActors);
			}
			else {
				actors = owner.getOwner().stateActors;
			}
			
			// MathUtils.random(n) returns a value from 0 to n inclusive, so size - 1 can select
			// any index.
			StateActor target = actors.elementAt(MathUtils.random(actors.size() - 1));
			// This compares squared distance to 0.2, so the reach is about 0.447 units.
			if(target != owner && target.isDamaged() && Math.pow(owner.x - target.x, 2) + Math.pow(owner.y - target.y, 2) < 0.2f)
				setTarget(target);
		}
	}
	
	public void setTarget(Actor enemy) {
		fireAt(enemy.getX(), enemy.getY());
		
		GalColor color = (Boolean)Settings.DRAW_EMPIRE_COLOR_WEAPONS.getValue() ? owner.getOwner().getEffectiveColor() : GalColor.BLUE;
		TrackingBeamEffect tbe = new TrackingBeamEffect(owner, enemy, 0.04f, color);
		Game.effects.add(tbe);
		
		// Steps of 0.3 rad from 0 to 6.0 give about 21 debris pieces on a 0.1-radius circle, each
		// given the angle a + π, opposite its offset.
		for(float a = 0; a < Math.PI * 2; a += 0.3f) {
			Debris d = new Debris((float)(enemy.getX() + Math.cos(a) * 0.1f), (float)(enemy.getY() + Math.sin(a) * 0.1f), GalColor.BLUE, (float)(a + Math.PI), 0.1f);
			Game.effects.add(d);
		}
		
		enemy.hugeHeal();
	}
}
