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
   /**
    * Extra gap, on top of the margin, between neighbouring children and rows; a BoxLayout pads
    * its edges with it too.
    */
   public int spacing;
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

   /**
    * Starts a new row where the layout has rows.
    */
   public void nextRow() {
      reset();
   }

   public void newRow() {
      reset();
   }

   public void finish() {
      arrange();
   }

   public void layoutChildren() {
      arrange();
   }

   /**
    * The size found by the last arrange.
    */
   public int getHeight() {
      return getPadding();
   }

   public int getWidth() {
      return getSpan();
   }

   public int measure() {
      return getHeight();
   }

   public int computeHeight() {
      return getHeight();
   }

   public int computeWidth() {
      return getWidth();
   }

   public int getContentHeight() {
      return getHeight();
   }

   public int getContentWidth() {
      return getWidth();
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
