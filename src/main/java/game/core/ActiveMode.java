package game.core;

public abstract class ActiveMode {
   /**
    * Single global slot for the active mode; null when none is set.
    */
   public static ActiveMode current = null;

   /**
    * Size of the screen in pixels; -1 until measured (see Display.updateSize), and set back to -1
    * when the screen is resized.
    */
   public int cachedWidth = -1;
   public int cachedHeight = -1;

   /**
    * Sizes of the user interface, in screen pixels.
    */
   public int unit = 40;
   public int unitSize = unit;
   public int rowHeight = unit;
   public int height = unit;
   public int screen = unit;
   public int lineHeight = 30;
   public int buttonHeight = 50;
   public int spacing = unit;
   public int uiScale = unit * 3 / 2;
}
