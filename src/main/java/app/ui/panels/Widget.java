/*
 * Base of a widget tree. Each widget keeps child widgets at offsets posX and posY in its own
 * coordinates. Touch, drag, tap and scroll input goes to the children whose box contains the
 * point, with the point shifted into the child's coordinates. LAYOUT children are handed to a
 * WidgetLayout and report events to their parent as listeners, so a child's WIDGET_RESIZED makes
 * the parent rearrange and fire its own. Subclasses draw through draw2, and drawHighlight draws
 * the children and the tutorial highlight.
 */
package app.ui.panels;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import game.core.Callbacks;
import game.core.Game;
import game.core.GameListener;
import game.core.Renderer;
import game.core.Tutorial;
import game.core.WidgetListener;

import java.util.Vector;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.WidgetFadeEffect;

public abstract class Widget implements WidgetListener {
   /**
    * Incremented on every setCamera call of any widget; nothing else here changes it.
    */
   public static int frameCount = 0;
   public WidgetLayout layout;
   public String title;
   public String name = null;
   /**
    * Created by the first addListener; fireEvent does nothing while it is null. A LAYOUT child
    * registers its parent here.
    */
   public Vector<WidgetListener> listeners;
   /**
    * posX and posY give this widget's offset in its parent. contains2 tests against them, and
    * input is shifted by them before it reaches this widget.
    */
   public double posX;
   public double posY;
   public GalColor color;
   public Widget.Screen screen;
   public Widget.Anchor anchor;
   /**
    * The base onTouchDown sets this on the widget it runs on. A parent that finds it true after
    * forwarding a touch clears it and skips the fade, so only children that handle the touch
    * without the base onTouchDown get the fade effect and sound.
    */
   public boolean skipFade = false;
   public Camera camera;
   public Widget.SizeMode sizeMode;
   /**
    * The GameListener.mouseMoves value at the last touchDown; 0 means not touched.
    */
   public long touchFrame = 0L;
   public Vector<Widget> children = new Vector<>();
   public boolean pressed = false;
   public float scrollY = 0.0F;

   public void dispatchTouchDragged(double worldX, double worldY) {
      Vector2 worldPos = new Vector2((float)worldX, (float)worldY);

      // Every child whose box contains the point receives the drag, not only the first, so
      // overlapping children all get it.
      for(Widget child : this.children) {
         if (child.contains2(worldPos)) {
            child.dispatchTouchDragged(worldX - child.posX, worldY - child.posY);
            if (!child.skipFade) {
               WidgetFadeEffect effect = new WidgetFadeEffect(child, (int)(worldX - child.posX), (int)(worldY - child.posY));
               Game.effects.add(effect);
               Callbacks.EffectType.UI_SMALL_SELECT.trigger();
            } else {
               child.skipFade = false;
            }
         }
      }
   }

   public boolean isScrollable() {
      return false;
   }

   public void dispatchScroll(float amountX, float amountY, float worldX, float worldY) {
      // Scrolls only while the height exceeds the screen height plus the new offset and the offset
      // stays above -1500. For example, height 2000, screen height 720, scrollY 0 and amountY 100
      // gives 2000 > 820 and 1600 > 0, so the scroll applies. A child holds its window's scrollY (see
      // applyScroll): a row no taller than the screen moves only with its window.
      if (this.getHeight() > Renderer.getScreenHeight() && (float)this.getHeight() > Renderer.getScreenHeight() + this.scrollY + amountY && this.scrollY + amountY + 1500.0F > 0.0F) {
         this.camera.translate(0.0F, amountY, 0.0F);
         this.camera.update();
         this.scrollY += amountY;
         // A listening parent handles this in onEvent by resetting its own scrollY to 0 and
         // rearranging.
         this.fireEvent(Widget.WidgetEvent.WIDGET_RESIZED);
      }

      Vector2 worldPos = new Vector2(worldX, worldY);

      for(Widget child : this.children) {
         if (child.contains2(worldPos)) {
            child.dispatchScroll(amountX, amountY, (float)(worldX - child.posX), (float)(worldY - child.posY));
         }
      }
   }

   public boolean isDraggable() {
      return false;
   }

   public void fireEvent(Widget.WidgetEvent e) {
      if (this.listeners != null) {
         for(WidgetListener el : this.listeners) {
            el.onEvent(e);
         }
      }

   }

   public void setCamera(Camera camera) {
      ++frameCount;
      this.camera = camera;
      if (this.layout != null) {
         this.layout.camera = camera;
         // arrange runs only while dirty is false, and dirty stays true during it, so reaching
         // this again on this widget while arranging does not arrange twice. The layout gets the
         // new camera first so the arrange works from it.
         if (!this.layout.dirty) {
            this.layout.dirty = true;
            this.layout.arrange();
            this.layout.dirty = false;
         }
      }

   }

   public void onTouchDown(double worldX, double worldY) {
      // Tells the parent that forwarded this touch to skip the fade; see skipFade.
      this.skipFade = true;
      Vector2 worldPos = new Vector2((float)worldX, (float)worldY);

      for(Widget child : this.children) {
         if (child.contains2(worldPos)) {
            child.onTouchDown(worldX - child.posX, worldY - child.posY);
            if (!child.skipFade) {
               WidgetFadeEffect effect = new WidgetFadeEffect(child, (int)(worldX - child.posX), (int)(worldY - child.posY));
               Game.effects.add(effect);
               Callbacks.EffectType.UI_SMALL_SELECT.trigger();
            } else {
               child.skipFade = false;
            }
         }
      }

   }

   public boolean isHovered() {
      return false;
   }

   public boolean dispatchTap(float screenX, float screenY) {
      Vector2 worldPos = new Vector2(screenX, screenY);

      for(Widget child : this.children) {
         // Stops at the first containing child that reports the tap handled. The base only returns
         // true when a descendant does, so only an overriding subclass can end the search.
         if (child.contains2(worldPos) && child.dispatchTap((float)((double)screenX - child.posX), (float)((double)screenY - child.posY))) {
            return true;
         }
      }

      return false;
   }

   @Override
   public void onEvent(Widget.WidgetEvent e) {
      // A resize resets the scroll offset, rearranges and passes the event up; without a layout
      // the resize stops here. Other events go to the listeners unchanged.
      if (e == Widget.WidgetEvent.WIDGET_RESIZED) {
         this.scrollY = 0.0F;
         if (this.layout != null) {
            this.layout.arrange();
            this.fireEvent(Widget.WidgetEvent.WIDGET_RESIZED);
         }
      } else {
         this.fireEvent(e);
      }

   }

   public boolean isClosed() {
      return false;
   }

   public void update() {
      // Ends a drag once mouseMoves has moved on from touchFrame. For example, touchDown at 40
      // stores 40, and an update that sees 41 resets touchFrame to 0, clears dragging and requests
      // a redraw.
      if (this.touchFrame > 0L && this.touchFrame != GameListener.mouseMoves) {
         this.touchFrame = 0L;
         this.setDragging(false);
         this.fireEvent(Widget.WidgetEvent.WIDGET_FORCE_REDRAW);
      }

      for(Widget child : this.children) {
         child.update();
      }

   }

   public abstract int getHeight();

   public abstract int getWidth();

   public Widget addChild(Widget child) {
      this.children.add(child);
      // FIXED children are stored, get input and are drawn, but they are neither laid out nor
      // linked as listeners, so they keep the posX, posY and camera they already had. The first
      // LAYOUT child creates a horizontal BoxLayout if there is none.
      if (child.sizeMode == Widget.SizeMode.LAYOUT) {
         if (this.layout == null) {
            this.layout = new BoxLayout(BoxLayout.Axis.HORIZONTAL, this.camera);
         }

         child.addListener(this);
         this.layout.addChild(child);
      }

      return child;
   }

   public void addListener(WidgetListener listener) {
      if (this.listeners == null) {
         this.listeners = new Vector<>();
      }

      this.listeners.add(listener);
   }

   /**
    * Children take this widget's scrollY and shift their own cameras by it as well. They take it
    * when it is 0 too, so a reset scroll does not leave them with the old one.
    */
   public void applyScroll() {
      // Camera.translate adds to the position, so each call shifts the camera again by scrollY.
      if (this.scrollY != 0.0F) {
         this.camera.translate(0.0F, this.scrollY, 0.0F);
         this.camera.update();
      }

         for(Widget child : this.children) {
            child.scrollY = this.scrollY;
            child.applyScroll();
         }

   }

   public abstract void draw2();

   /**
    * Recurses through the tree; subclasses hook in here, as TitledPanel's label does to reload its
    * text.
    */
   public void layoutChildren() {
      for(Widget child : this.children) {
         child.layoutChildren();
      }

   }

   public void clearChildren() {
      // Does nothing without a layout, even when children exist.
      if (this.children != null && this.layout != null) {
         this.children.clear();
         this.layout.relayout();
         this.layout.arrange();
      }
   }

   public void dispose() {
      // Children are detached from this widget as listener and disposed depth first; then the
      // layout relayouts and this widget's own listeners are dropped.
      for(Widget child : this.children) {
         child.listeners.remove(this);
         child.dispose();
      }

      if (this.layout != null) {
         this.layout.relayout();
      }

      this.listeners.clear();
   }

   public Widget getRoot() {
      return this;
   }

   public void keyTyped(char charr) {
   }

   public void onKey(int i) {
   }

   public String getTitle2() {
      return null;
   }

   public void onLayout() {
   }

   public void drawHighlight() {
      for(Widget child : this.children) {
         child.draw2();
         if (child == Tutorial.highlightedWidget) {
            // Blinks on even seconds since the epoch: at 4,500 ms the count is 4 and the outline
            // shows, at 5,500 ms it is 5 and it does not.
            if ((System.currentTimeMillis() / 1000L) % 2L == 0L) {
               Renderer.drawRectOutline(0.1F, 0.1F, (float)child.getWidth(), (float)child.getHeight(), GalColor.SEMI_OPAQUE, true, child.camera);
            }

            // Four 8-unit orange bands along the edges of the widget the tutorial points at.
            Renderer.drawRectOutline(0.1F, 0.1F, (float)child.getWidth(), 8.0F, GalColor.ORANGE, true, child.camera);
            Renderer.drawRectOutline(0.1F, 0.1F, 8.0F, (float)child.getHeight(), GalColor.ORANGE, true, child.camera);
            Renderer.drawRectOutline(0.1F, (float)child.getHeight(), (float)child.getWidth(), (float)(child.getHeight() - 8), GalColor.ORANGE, true, child.camera);
            Renderer.drawRectOutline((float)(child.getWidth() - 8), 0.1F, (float)child.getWidth(), (float)child.getHeight(), GalColor.ORANGE, true, child.camera);
         }
      }

   }

   public void drawBackground(GalColor color) {
      // Fills the whole widget with window3Patch tinted by the given colour, in this widget's
      // camera.
      Renderer.drawPatch(Renderer.window3Patch, (int)0.0F, (int)0.0F, (int)this.getWidth(), (int)this.getHeight(), color, this.camera);
   }

   public void drawHeader() {
      // A 32-unit strip along the top edge, the title at x 9 just below the top, and a 30 by 30
      // close icon 33 units in from the right.
      Renderer.drawPatch(Renderer.window3Patch, (int)0.0F, (int)(this.getHeight() - 32), (int)this.getWidth(), 32, this.color, this.camera);
      Renderer.drawRotatedText(9.0F, (float)(this.getHeight() - 3), 0.0F, null, this.title, GalColor.WHITE, Renderer.FontKind.SPACE, this.camera);
      Renderer.drawRegion(Renderer.getRegion("xbutton.png"), this.getWidth() - 33, this.getHeight() - 18, 30.0, 30.0, 0.0, GalColor.LIGHT_GRAY, false);
   }

   public int innerWidth() {
      // Width less the margin on both sides, e.g. 1000 with margin 3 gives 994; a layout is
      // required because the margin is read from it.
      return this.getWidth() - this.layout.margin * 2;
   }

   public Widget findChild(String title) {
      // Depth-first search comparing title case-insensitively against getTitle2. equalsIgnoreCase
      // is false for null, so the base null title never matches, and title itself must not be
      // null.
      if (title.equalsIgnoreCase(this.getTitle2())) {
         return this;
      } else {
         for(Widget child : this.children) {
            Widget res = child.findChild(title);
            if (res != null) {
               return res;
            }
         }

         return null;
      }
   }

   public boolean contains2(Vector2 worldPos) {
      // The point is in the parent's coordinates. Rectangle.contains counts the edges, so a point
      // on a shared border hits both neighbours.
      Rectangle rect = new Rectangle((float)this.posX, (float)this.posY, (float)this.getWidth(), (float)this.getHeight());
      return rect.contains(worldPos);
   }

   public void setDragging(boolean dragging) {
   }

   public void touchDown(float screenX, float screenY, boolean touched) {
      Vector2 worldPos = new Vector2(screenX, screenY);
      if (this.touchFrame != GameListener.mouseMoves - 1L) {
         this.setDragging(true);
         this.fireEvent(Widget.WidgetEvent.WIDGET_FORCE_REDRAW);
      }

      this.touchFrame = GameListener.mouseMoves;

      for(Widget child : this.children) {
         if (child.contains2(worldPos)) {
            child.touchDown((float)((double)screenX - child.posX), (float)((double)screenY - child.posY), touched);
         }
      }

   }

   public boolean isTouched() {
      return this.touchFrame > 0L;
   }

   public static enum Anchor {
      NONE,
      BOTTOM,
      TOP,
      MIDDLE,
      RIGHT,
      BOTTOM_LEFT,
      TOP_LEFT,
      TOP_RIGHT;

      private Anchor() {
      }
   }

   public static enum Screen {
      MAPMODE_SELECT,
      GAME_CONTROL,
      EMPIRE_MODIFY,
      EMPIRE_PAINT,
      GALAXY_TYPE,
      NATIVE_BACKSTORY,
      UPLOAD_MOD,
      SETTINGS;

      private Screen() {
      }
   }

   /**
    * The screens under the name some callers use.
    */
   public static interface Alignment {
      Widget.Screen MAPMODE_SELECT = Widget.Screen.MAPMODE_SELECT;
      Widget.Screen EMPIRE_MODIFY = Widget.Screen.EMPIRE_MODIFY;
      Widget.Screen NATIVE_BACKSTORY = Widget.Screen.NATIVE_BACKSTORY;
   }

   /**
    * The layout axes, reachable from every widget.
    */
   public static interface Orientation extends BoxLayout.Orientation {
   }

   /**
    * LAYOUT children are placed by their parent's layout and report to it; FIXED ones are only
    * stored (see addChild).
    */
   public static enum SizeMode {
      FIXED,
      LAYOUT;

      private SizeMode() {
      }
   }

   /**
    * RESIZED travels up through onEvent; FORCE_REDRAW is fired when a drag starts or ends.
    */
   public static enum WidgetEvent {
      WIDGET_CLOSED,
      WIDGET_RESIZED,
      WIDGET_FORCE_REDRAW;

      private WidgetEvent() {
      }
   }
}
