/*
 * Fills one landmark's cost table by expanding the cheapest queued star first, starting from the
 * landmark's own star. It uses NeighborVisitor to queue each neighbor at the entry's cost plus the
 * length of that hop.
 */
package game.pathfinding;

import game.core.Game;
import game.core.Star;

import java.util.ArrayList;
import java.util.PriorityQueue;
import java.util.function.Consumer;

public final class LandmarkCostFiller implements Consumer
{
  public static final LandmarkCostFiller INSTANCE = new LandmarkCostFiller();

  public final void accept(Object i)
  {
    final AStarPathfinder.Landmarks.Landmark landmark = (AStarPathfinder.Landmarks.Landmark) i;
    final ArrayList<Star> noto = new ArrayList<>();
    final PriorityQueue<AStarPathfinder.CostEntry> toVisit = new PriorityQueue<>();
    toVisit.add(new AStarPathfinder.CostEntry(landmark.location, 0));
    // Stops early once starCountTarget stars have been settled.
    while (!toVisit.isEmpty() && noto.size() < Game.starCountTarget)
    {
      final AStarPathfinder.CostEntry entry = toVisit.poll();
      // Only the first, cheapest pop of a star is recorded; later duplicate entries for it are
      // skipped.
      if (!noto.contains(entry.location))
      {
        noto.add(entry.location);
        landmark.costs.put(entry.location, entry.cost);
        entry.location.getNeighbors().forEach(new NeighborVisitor(toVisit, entry));
      }
    }
  }
}
