/*
 * Shifts stars by a fixed offset. Given each Star, it adds dx and dy to the star's own
 * coordinates, or to its path's coordinates when the star has a path. An item that is not a Star
 * fails the cast.
 */
package app.ui.panels;

import game.core.Path;
import game.core.Star;

import java.util.function.Consumer;

public final class OffsetMover implements Consumer {
   public final float dx;
   public final float dy;

   @Override
   public final void accept(Object item) {
      float dx = this.dx;
      float dy = this.dy;
      Star star = (Star)item;
      Path path = star.path;
      // A star on a path is moved through its path
      if (path == null) {
         star.x += (double)dx;
         star.y += (double)dy;
      } else {
         path.x += dx;
         path.y += dy;
      }

   }

   public OffsetMover(float dx, float dy) {
      this.dx = dx;
      this.dy = dy;
   }
}
