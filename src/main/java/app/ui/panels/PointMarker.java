/*
 * Draws a small yellow circle at each Vector2 it is given, in the camera of the GalaxyPreview it
 * was built with; a null preview fails requireNonNull before anything is drawn.
 */
package app.ui.panels;

import com.badlogic.gdx.math.Vector2;

import game.core.Renderer;

import java.util.Objects;
import java.util.function.Consumer;

import mirebex.galimulator.GalColor;

public final class PointMarker implements Consumer {
   public final GalaxyPreview widget;

   @Override
   public final void accept(Object path) {
      Widget preview = this.widget;
      Vector2 point = (Vector2)path;
      Objects.requireNonNull(preview);
      Renderer.drawCircleWithCamera(point.x, point.y, 2.0, GalColor.YELLOW, true, true, preview.camera);
   }

   public PointMarker(GalaxyPreview preview) {
      this.widget = preview;
   }
}
