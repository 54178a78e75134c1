/*
 * A factory for one kind of state actor: a prototype, a ship name and creation on a star, with a
 * default construction time of 60 and both flags false by default.
 */
package mirebex.galimulator.actors;

import game.core.Star;

public interface StateActorCreator {
	public StateActor getPrototype();
	public String getShipName();
	
	/**
	 * Creates the state actor on the specified star.
	 */
	public StateActor createShip(Star location, boolean actual);
	
	default public int getConstructionTime(){ return 60;}
	
	default public boolean isModded(){
		return false;
	}
	
	default boolean isNative(){
		return false;
	}
}
