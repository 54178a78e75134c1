/*
 * Routes straight to the goal: setPath only stores the destination and always succeeds,
 * chooseNextDestination returns it, arrivedAt does nothing, and it never gives up.
 */
package game.pathfinding;

import com.badlogic.gdx.math.Vector2;

import game.core.Star;

public class DirectPathfinder implements PathFinder
{
  public Star target;

  public Star chooseNextDestination()
  {
    return target;
  }

  public boolean setPath(Star from, Star over, Star to, Vector2 currentPosition)
  {
    target = to;
    return true;
  }

  public void arrivedAt(Star star)
  {

  }

  public boolean hasGivenUp()
  {
    return false;
  }
}
