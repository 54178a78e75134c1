/*
 * Contract for route planners: setPath plans toward the goal, then chooseNextDestination and
 * arrivedAt step along the route; draw does nothing by default.
 */
package game.pathfinding;

import com.badlogic.gdx.math.Vector2;

import game.core.Star;

import java.io.Serializable;

public interface PathFinder extends Serializable
{
	boolean setPath(Star from, Star over, Star to, Vector2 currentPosition);
	Star chooseNextDestination();
	void arrivedAt(Star star);
	boolean hasGivenUp();
	default void draw(){}
}
