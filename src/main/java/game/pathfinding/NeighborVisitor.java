/*
 * Queues each neighbor it visits with the entry's cost plus the straight hop distance, without
 * checking whether that neighbor was already settled.
 */
package game.pathfinding;

import game.core.Star;

import java.util.PriorityQueue;
import java.util.function.Consumer;

public final class NeighborVisitor implements Consumer
{
  public final PriorityQueue toVisit;
  public final AStarPathfinder.CostEntry entry;

  public final void accept(Object val)
  {
    PriorityQueue priorityQueue = this.toVisit;
    AStarPathfinder.CostEntry entry = this.entry;
    Star l = (Star) val;
    double baseCost = entry.cost;
    // For example, an entry at cost 5 and a neighbor 3 away give a cost of 8.
    float c = (float) (Star.distanceBetween(entry.location, l) + baseCost);
    priorityQueue.add(new AStarPathfinder.CostEntry(l, c));
  }

  public NeighborVisitor(PriorityQueue toVisit, AStarPathfinder.CostEntry entry)
  {
    this.toVisit = toVisit;
    this.entry = entry;
  }
}
