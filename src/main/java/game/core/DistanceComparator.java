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
      // Farthest star sorts first. Never returns 0, so equal distances give -1 both ways.
      return firstStar.distanceTo(this.x, this.y) < secondStar.distanceTo(this.x, this.y) ? 1 : -1;
   }
}
