/*
 * Orders landmarks by how far apart their costs to the two given stars are, so the maximum is the
 * landmark that gives the largest estimate.
 */
package game.pathfinding;

import game.core.Star;

import java.util.Comparator;

public final class LandmarkComparator implements Comparator
{
  public final Star from;
  public final Star to;

  public int compare(Object first, Object second)
  {
    final AStarPathfinder.Landmarks.Landmark i1 = (AStarPathfinder.Landmarks.Landmark)first;
    final AStarPathfinder.Landmarks.Landmark i2 = (AStarPathfinder.Landmarks.Landmark)second;
    final double d1 = Math.abs(i1.costTo(this.from) - i1.costTo(this.to));
    final double d2 = Math.abs(i2.costTo(this.from) - i2.costTo(this.to));
    // The same instance compares as 0 before the costs are consulted.
    return i1 == i2 ? 0 : (d1 > d2 ? 1 : (d1 < d2 ? -1 : 0));
  }

  public LandmarkComparator(Star from, Star to)
  {
    this.from = from;
    this.to = to;
  }
}
