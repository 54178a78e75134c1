/*
 * A text button that, when activated, passes each index from 0 through 9 to
 * ShieldShipSpawner.INSTANCE.
 */
package app.ui.panels;

import java.util.stream.IntStream;

public class LoopTask extends Panel.TextButton {
   public LoopTask(Target target, Object text) {
      super(text);
   }

   @Override
   public void activate() {
      IntStream.range(0, 10).forEach(ShieldShipSpawner.INSTANCE);
   }
}
