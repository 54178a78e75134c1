package game.pathfinding;

import com.badlogic.gdx.math.Vector2;

import game.core.Star;

import java.util.Stack;
import java.util.Vector;

/** Always prefers closest star by distance when finding its path. */
public class GreedyPathfinder implements PathFinder
{
  public Star current;
  public Star goal;
  public Vector<Star> visited;
  public boolean gaveUp = false;
  public Stack<Star> stack;

  public GreedyPathfinder()
  {
    this.stack = new Stack<>();
    this.visited = new Vector<>();
  }

  @Override
  public void arrivedAt(Star star)
  {
    visited.add(star);
    if (stack.isEmpty() || (stack.peek() != star)) stack.push(star);
    current = star;
  }

  @Override
  public Star chooseNextDestination()
  {
    if (current == goal) return null;
    if (current == null) return null;

    Vector<Star> neighbors = current.getNeighbors();

    Star nearest = null;
    float shortestDistance = 0;

    for (Star star : neighbors)
    {
      // Don't pick ones we've visited before.
      if (visited.contains(star)) continue;
      float distance = goal.distanceToPoint((float) star.x, (float) star.y);
      if (distance < shortestDistance || nearest == null)
      {
        nearest = star;
        shortestDistance = distance;
      }
    }

    // If we can't find a way to the goal from here,
    // return to the previous Star if there is one
    if (nearest == null)
    {
      // If we don't have a previous Star, it means
      // we're out of Stars to try. Give up.
      if (stack.size() < 2)
      {
        gaveUp = true;
        return null;
      }

      stack.pop();
      nearest = stack.peek();
    }
    return nearest;
  }

  @Override
  public boolean hasGivenUp()
  {
    return gaveUp;
  }

  @Override
  public boolean setPath(Star from, Star over, Star to, Vector2 currentPosition)
  {
    this.goal = to;
    stack.clear();
    visited.clear();
    gaveUp = false;
    return true;
  }
}
