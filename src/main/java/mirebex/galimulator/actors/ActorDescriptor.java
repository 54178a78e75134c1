/*
 * Serializable snapshot of an actor's name, XP, owner id and position, together with a RewardData
 * that can build a new actor of the same kind. The snapshot constructor finds that generator by
 * matching the actor's type name against monster factories or ship type prototypes. generateActor
 * reverses the snapshot into a fresh actor.
 */
package mirebex.galimulator.actors;

import game.core.GalaxyManager;

import java.io.Serializable;

import mirebex.galimulator.RewardData;

public class ActorDescriptor implements Serializable {
	public static final long serialVersionUID = 1L;
	public String name;
	public float x;
	public float y;
	public int xp;
	public int ownerId;
	public RewardData generator = null;

	public ActorDescriptor() {
		
	}
	
	/**
	 * Precondition for generateActor, whose generator must not be null.
	 */
	public boolean foundMatch() {
		return generator != null;
	}
	
	/**
	 * Position is scaled by the current map's half-size. For example, x stored as 0.5 becomes 1000
	 * on a map of half-width 2000.
	 */
	public Actor generateActor() {
		Actor actor = generator.createSubjectActor();
		actor.x = (x * GalaxyManager.mapHalfWidth());
		actor.y = (y * GalaxyManager.mapHalfHeight());
		actor.setOwner(GalaxyManager.empireById(ownerId));
		actor.setXP(xp);
		actor.setName(name);
		
		return actor;
	}
	
	public ActorDescriptor(Actor actor) {
		ShipFactory.ShipType shipType = null;
		MonsterFactory monsterType = null;
		generator = null;
		// A null owner is stored as empire id 0.
		if (actor.getOwner() != null) {
			ownerId = actor.getOwner().empireId;
		}
		else {
			ownerId = 0;
		}
		name = actor.getName();
		xp = actor.getXP();
		// Divided by the map half-size, so positions follow the map's scale when restored, e.g.
		// 500 on half-width 1000 is stored as 0.5.
		x = (actor.getX() / GalaxyManager.mapHalfWidth());
		y = (actor.getY() / GalaxyManager.mapHalfHeight());
		
		// Monsters are matched against MonsterFactory names and other actors against ship
		// prototypes, stopping at the first equal type name; with no match, generator stays null.
		if (actor.isMonster()) {
			for (MonsterFactory type : MonsterFactory.values()) {
				if (type.monsterName().equals(actor.getTypeName())) {
					System.out.println("Found a: " + type.toString() + " named: " + actor.getName());
					monsterType = type;
					break;
				}
			}
			if (monsterType != null) {
				generator = new RewardData(monsterType);
			}
		}
		else {
			for (ShipFactory.ShipType type : ShipFactory.ShipType.values()) {
				if (type.getPrototype().getTypeName().equals(actor.getTypeName())) {
					System.out.println("Found a: " + type.toString() + " named: " + actor.getName());
					shipType = type;
					break;
				}
			}
			if (shipType != null) {
				generator = new RewardData(shipType);
			}
		}
	}
}
