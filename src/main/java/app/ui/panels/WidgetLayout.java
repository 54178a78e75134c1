package app.ui.panels;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;

import java.util.Vector;

/**
 * Positions children and gives each one a camera shifted to its position.
 */
public abstract class WidgetLayout {
   public int span;
   public int margin;
   public Vector<Widget> children;
   public boolean dirty;
   public Camera camera;

   public WidgetLayout(Camera camera) {
      this.children = new Vector<>();
      this.margin = 0;
      this.dirty = false;
      this.camera = camera;
   }

   public abstract void arrange();

   public abstract void relayout();

   public abstract void setSpan(int span);

   public abstract int getSpan();

   public abstract int getPadding();

   public void reset() {
   }

   public void addChild(Widget child) {
      this.children.add(child);
   }

   public void placeChild(Widget child, int posX, int posY) {
      child.posX = (double)posX;
      child.posY = (double)posY;
      // Without a camera, only the position is set and the child's camera is left as it was.
      if (this.camera != null) {
         // Each child gets its own camera shifted to its position
         OrthographicCamera camera = new OrthographicCamera(this.camera.viewportWidth, this.camera.viewportHeight);
         camera.position.set(this.camera.position);
         // The shift is negative so the child draws from its own origin. A child at (100, 40) sees
         // its (0, 0) at the parent's (100, 40).
         camera.translate(-posX, -posY);
         camera.update();
         child.setCamera(camera);
      }

   }
}
