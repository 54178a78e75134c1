/*
 * Behaviour presets for JsonStateActor, each looked up by its display name. Each supplies a
 * default state and a way to choose a star of interest. STATIONARY is the only one that overrides
 * initialize, making the actor orbit its current star. setLocation ignores the star it is given
 * and returns the actor's own ship default state.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;

import actor.behavior.ActorState;
import actor.behavior.IdleState;
import actor.behavior.PatrolState;
import actor.behavior.RaidState;

import game.core.GalaxyManager;
import game.core.Star;

import java.util.Vector;

public enum BasicActorBehaviour {
	PATROL("Patrol") {
		@Override
		public ActorState getDefaultState(JsonStateActor actor) {
			return new PatrolState(actor);
		}
		
		@Override
		public Star findStarOfInterest(JsonStateActor actor) {
			Vector<Star> stars = GalaxyManager.starsOf(actor.getOwner());
			if (stars.isEmpty()) {
				return null;
			}

			// Floor of a value in [0, size), giving an index from 0 to size - 1.
			int pos = (int)(Math.random()*stars.size());
			
			return stars.elementAt(pos);
		}
	},
	STATIONARY("Static") {
		@Override
		public ActorState getDefaultState(JsonStateActor actor) {
			return new IdleState();
		}
		
		@Override
		public Star findStarOfInterest(JsonStateActor actor) {
			// Stays at the star it is on.
			return actor.getLocation();
		}

		@Override
		public void initialize(JsonStateActor actor) {
			actor.orbitCurrentStar();
		}
	},
	LAUNCHED("Launched") {
		@Override
		public ActorState getDefaultState(JsonStateActor actor) {
			return new IdleState();
		}
		
		@Override
		public Star findStarOfInterest(JsonStateActor actor) {
			return null;
		}
	},
	RAID("Raid") {
		@Override
		public ActorState getDefaultState(JsonStateActor actor) {
			return new RaidState(actor, this.findStarOfInterest(actor));
		}
		
		@Override
		public Star findStarOfInterest(JsonStateActor actor) {
			Vector<Star> stars = GalaxyManager.stars;
			// MathUtils.random is inclusive of its bound, so any star in the galaxy can be picked.
			return stars.elementAt(MathUtils.random(stars.size()-1));
		}
	};
	
	public final String name;
	
	private BasicActorBehaviour(String name) {
		this.name = name;
	}
	
	/**
	 * Matches the display name exactly, returning null when none match.
	 */
	public static BasicActorBehaviour lookup(String string) {

		for (BasicActorBehaviour foo : BasicActorBehaviour.values()) {
			if (foo.name.equals(string)) {
				return foo;
			}
		}
		
		return null;
	}
	

	public abstract ActorState getDefaultState(JsonStateActor actor);
	
	public abstract Star findStarOfInterest(JsonStateActor actor);
	
	public ActorState setLocation(JsonStateActor actor, Star location) {
		return actor.getShipDefaultState();
	}

	public void initialize(JsonStateActor actor) {
	}
	
	public String getName() {
		return name;
	}

}
