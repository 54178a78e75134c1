/*
 * Orders stars by their distance from the fixed point (x, y), farthest first, by swapping the
 * arguments passed to Double.compare. Sorting a list with it leaves the nearest star last.
 */
package game.core;

import java.util.Comparator;

public final class DistanceComparator implements Comparator {
   public final float x;
   public final float y;

   public DistanceComparator(float x, float y) {
      this.x = x;
      this.y = y;
   }

   @Override
   public final int compare(Object first, Object second) {
      Star firstStar = (Star)first;
      Star secondStar = (Star)second;
      // Farthest star sorts first. Equal distances return 0.
      return Double.compare(secondStar.distanceTo(this.x, this.y), firstStar.distanceTo(this.x, this.y));
   }
}
