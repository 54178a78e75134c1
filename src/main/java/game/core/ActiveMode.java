package game.core;

public abstract class ActiveMode {
   /**
    * Single global slot for the active mode; null when none is set.
    */
   public static ActiveMode current = null;
}
