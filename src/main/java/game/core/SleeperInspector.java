/*
 * Builds an inspector that lists each departed empire by name and religion. Selecting an entry in
 * sandbox mode queues a new Sleeper for that empire on Game.pendingActors; otherwise it only shows
 * a notice. The list is rebuilt on every call to getItems.
 */
package game.core;

import app.ui.menu.InfoItem;
import app.ui.menu.EditorOption;

import java.util.ArrayList;

import mirebex.galimulator.EmpireDescriptor;
import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.Sleeper;

public final class SleeperInspector implements Inspectable {
   @Override
   public final ArrayList<EditorOption> getItems() {
      ArrayList<EditorOption> empireDescriptors = new ArrayList<>();

      for (EmpireDescriptor empire : Game.departedEmpires) {
         empireDescriptors.add(new InfoItem(empire.getName(), empire.getReligion().getName(), null, 600, 200) {
            @Override
            public final boolean showInfo() {
               if (Game.sandboxMode) {
                  // Each click creates a separate Sleeper, so choosing the same empire twice
                  // queues two of them.
                  Sleeper sleeper = new Sleeper(empire);
                  Game.pendingActors.add(sleeper);
               } else {
                  Game.notify("You may only deploy sleepers in sandbox mode");
               }

               // Returns true in both branches, whether or not a sleeper was queued.
               return true;
            }
         });
      }

      return empireDescriptors;
   }

   @Override
   public final String getTitle() {
      return "Empires with colonies in other galaxies who may come back one day";
   }

   @Override
   public final boolean isValid() {
      return false;
   }

   @Override
   public final boolean isAlive() {
      return true;
   }

   @Override
   public final GalColor getTitlebarColor() {
      return GalColor.DARK_GREEN;
   }

   @Override
   public final int getInspectorWidth() {
      return 800;
   }
}
