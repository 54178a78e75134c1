package game.core;

import java.util.Objects;
import java.util.function.Predicate;

// Accepts stars that are more than ten unit distances away from the center star.
public final class FarStarFilter implements Predicate {
   public final Star center;

   @Override
   public final boolean test(Object candidate) {
      Star center = this.center;
      Star other = (Star)candidate;
      // A null center fails here, on the first test, not at construction.
      Objects.requireNonNull(center);
      // Strictly greater, so a star exactly ten unit distances away is rejected.
      return Star.distanceBetween(other, center) > Star.unitDistance * 10.0F;
   }

   public FarStarFilter(Star center) {
      this.center = center;
   }
}
