/*
 * Plans star-to-star routes with A* over neighbor links, then hands them out one hop at a time.
 * setPath fills path and resets pathIndex; chooseNextDestination returns path[pathIndex],
 * arrivedAt advances it, and draw highlights the remaining legs. The remaining-distance estimate
 * is straight-line distance, or a landmark cost difference once the shared Landmarks table exists,
 * which LandmarkCostFiller fills in parallel.
 */
package game.pathfinding;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.TimeUtils;

import util.text.Strings;
import game.core.Game;
import game.core.Profiler;
import game.core.Renderer;
import game.core.Star;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.atomic.AtomicInteger;

import mirebex.galimulator.GalColor;

public class AStarPathfinder implements PathFinder
{
  public static boolean ignoreFrequentUse = false;
  public static final long serialVersionUID = -788227130321259510L;
  public boolean useLandmarks;

  /**
   * Entry for the landmark cost sweep, ordered by ascending cost; equal costs compare as -1, never
   * 0.
   */
  public static class CostEntry implements Comparable
  {
    public Star location;
    public float cost;

    public CostEntry(Star location, float c)
    {
      this.location = location;
      this.cost = c;
    }

    public int compareTo(Object o)
    {
      CostEntry other = (CostEntry)o;
      if (other == this) return 0;
      else if (other.cost < cost) return 1;
      else return -1;
    }
  }

  public AStarPathfinder()
  {
    this(true);
  }

  public AStarPathfinder(boolean useLandmarks)
  {
    this.useLandmarks = useLandmarks;
  }

  /**
   * An inner class, so each node's estimate toward the goal is computed once, at creation, with
   * this finder's useLandmarks setting.
   */
  public class PathNode implements Comparable
  {
    public Star location;
    public float costSoFar;
    public float estimate;
    public PathNode parent;

    public PathNode(Star l, float c, PathNode p, Star to)
    {
      location = l;
      costSoFar = c;
      parent = p;
      estimate = getRemainingEstimate(l, to);
    }

    /**
     * Orders by costSoFar plus estimate, so the open queue polls the most promising node first.
     */
    public int compareTo(Object o)
    {
      PathNode other = (PathNode)o;
      if (other == this) return 0;
      else if (other.costSoFar + other.estimate < costSoFar + estimate) return 1;
      else return -1;
    }
  }

  public long nodesVisited = 0;
  public long pathsChecked = 0;
  public int pathIndex;
  /**
   * Starting at -100 lets a first search at turn 0 pass the 60-turn check, since 0 - (-100) = 100.
   */
  public int lastUsed = -100;

  public static class Landmarks
  {
    /**
     * Shared by every finder; while it is null, getRemainingEstimate uses straight-line distance.
     */
    public static ArrayList<Landmark> landmarks;

    public static class Landmark
    {
      public Star location;
      public Map<Star, Float> costs;

      public Landmark(Star s)
      {
        location = s;
        costs = new HashMap<>();
      }

      public float costTo(Star to)
      {
        // Stars that the cost sweep never reached cost mapHalfWidth.
        if (!costs.containsKey(to)) return (float) Game.mapHalfWidth();
        return costs.get(to);
      }
    }

    public static void pickLandmarks()
    {
      landmarks = new ArrayList<>();
      System.out.println("Picking landmarks");
      // We will divide the map up a bit and pick landmarks
      // which are the closest to a grid superimposed on a map.
      for (int x = -2; x <= 2; x++)
      {
        for (int y = -2; y <= 2; y++)
        {
          // Samples a 5 by 5 grid at -1, -0.5, 0, 0.5 and 1 times the half width and height; x =
          // 1, y = -2 gives (mapHalfWidth * 0.5, -mapHalfHeight). Grid points that land on the
          // same star are added once, so there are at most 25 landmarks.
          Star landmark = Game.findStarWithin((Game.mapHalfWidth() * (x / 2f)), (Game.mapHalfHeight() * (y / 2f)), Game.mapHalfWidth(), null);
          if (landmark != null && landmarks.stream().noneMatch(existing -> existing.location.equals(landmark)))
          {
            landmarks.add(new Landmark(landmark));
          }
        }
      }
      System.out.println(Strings.builder("Precalculating costs for landmarks: ").append(Game.starCountTarget).toString());
      Game.lastMessage = new AtomicInteger().get() + " of " + landmarks.size();
      Profiler.start("Landmarks 2", false);
      landmarks.parallelStream().forEach(LandmarkCostFiller.INSTANCE);
      Profiler.stop("Landmarks 2", false);

      System.out.println(Strings.builder("Done with that: ").append(landmarks.get(0).costs.size()).toString());
    }
  }

  public float getRemainingEstimate(Star location, Star goal)
  {
    if (useLandmarks && Landmarks.landmarks != null)
    {
      if (Landmarks.landmarks == null) Landmarks.pickLandmarks();

      // Picks the landmark whose costs to location and goal differ most; costs of 10 to location
      // and 4 to goal give an estimate of 6.
      Landmarks.Landmark landmark = (Landmarks.Landmark) Landmarks.landmarks.stream().max(new LandmarkComparator(location, goal)).orElse(null);
      return Math.abs(landmark.costTo(goal) - landmark.costTo(location));
    }
    return (float)Star.distanceBetween(location, goal);
  }

  private PathNode findStarCost(Star location, Collection<PathNode> n)
  {
    for (PathNode node : n)
    {
      if (node.location == location)
      {
        return node;
      }
    }
    return null;
  }

  private ArrayList<Star> path = new ArrayList<>();

  private float getPathCost()
  {
    float cost = 0;
    Star lastStar = null;

    for (Star star : this.path)
    {
      if (lastStar != null)
      {
        cost += Star.distanceBetween(star, lastStar);
      }
      lastStar = star;
    }

    return cost;
  }

  public static PathFinder createAStarIfPossible()
  {
    if (Game.currentMap.hasMovingStars())
    {
      return new GreedyPathfinder();
    }
    else return new AStarPathfinder();
  }

  @Override
  public void arrivedAt(Star star)
  {
    this.pathIndex++;
  }

  @Override
  public Star chooseNextDestination()
  {
    // Returns null once the route is used up, or straight away after a failed search left the
    // route empty.
    if (this.pathIndex >= this.path.size())
        return null;
    return path.get(pathIndex);
  }

  @Override
  public void draw()
  {
    Star lastStar = null;
    int i = 0;
    for (Star star : this.path)
    {
      // Skips travelled legs: with pathIndex 2, drawing starts at the leg from path[1] to path[2].
      if (lastStar != null && i >= pathIndex)
      {
        Renderer.drawLine(lastStar.x, lastStar.y, star.x, star.y, Star.baseSize / 3.0F,
                (TimeUtils.millis() % 1000L < 500L) ? GalColor.RED : GalColor.DARK_ORANGE);
      }
      i++;
      lastStar = star;
    }
  }

  @Override
  public boolean setPath(Star from, Star over, Star to, Vector2 currentPosition)
  {
    // Unless ignoreFrequentUse is set, a call within 60 turns of the last accepted one returns
    // false and keeps the old route and pathIndex.
    if (!ignoreFrequentUse)
      if (Game.turn - lastUsed < 60)
        return false;

    lastUsed = Game.turn;

    pathsChecked++;

    this.path.clear();
    pathIndex = 0;

    ArrayList<PathNode> closed = new ArrayList<>();
    PriorityQueue<PathNode> open = new PriorityQueue<PathNode>();

    // Both starts enter with their distance from currentPosition as cost and no parent, so the
    // route may begin at either one.
    open.add(new PathNode(from, (float) from.distanceTo(currentPosition.x, currentPosition.y), null, to));
    if (over != null)
    {
      open.add(new PathNode(over, (float)over.distanceTo(currentPosition.x, currentPosition.y), null, to));
    }

    boolean success = false;

    while (!success && !open.isEmpty())
    {
      PathNode current = open.poll();

      nodesVisited++;

      closed.add(current);
      open.remove(current);

      if (current.location == to)
      {
        PathNode finalPathNode = current;
        do
        {
          // Inserting at the front makes path run from start to goal.
          this.path.add(0, finalPathNode.location);
          finalPathNode = finalPathNode.parent;
        }
        while (finalPathNode != null);

        success = true;  // Success!
      }

      for (Star neighbor : current.location.getNeighbors())
      {
        if (findStarCost(neighbor, closed) != null) continue;

        PathNode found = findStarCost(neighbor, open);
        float newCost = (float) (current.costSoFar + Star.distanceBetween(current.location, neighbor));
        // A neighbor that is already open is queued again only for a strictly lower cost; the
        // older node stays in the queue.
        if (found != null && !(newCost < found.costSoFar)) continue;

        open.add(new PathNode(neighbor, newCost, current, to));
      }
    }

    return success;
  }

  @Override
  public boolean hasGivenUp()
  {
    // Never gives up; a failed search shows only as setPath returning false.
    return false;
  }
}
