/*
 * Score columns of a claim panel: choosing a column finds the attribute behind it and prints that
 * attribute and its value. An edit prompt opens only when the options are editable and the game is
 * in editor mode, and a ScoreInputListener applies the answer.
 */
package app.ui.panels;

import util.text.Strings;
import game.core.Game;
import game.core.Person;
import game.core.ValueEntry;

import java.util.Arrays;
import java.util.List;

public class ScoreSelector extends ValueSelector {
   public final ClaimPanel claimPanel;
   public final ClaimPanel.ClaimOptions options;

   public ScoreSelector(ClaimPanel claimPanel, List<ValueEntry> list, int height, ClaimPanel.ClaimOptions options) {
      super(list, height);
      this.claimPanel = claimPanel;
      this.options = options;
   }

   @Override
   public void onSelect(int index) {
      // index counts court attributes in declaration order, the same order ClaimPanel used to
      // build its columns; an index beyond the last court attribute gives Attribute.LAST.
      Person.Attribute selected = Arrays.stream(Person.Attribute.values()).filter(m -> m.isCourtAttribute).skip((long)index).findFirst().orElse(Person.Attribute.LAST);
      System.out.println(selected);
      System.out.println(this.claimPanel.person.getAttribute(selected));
      if (this.options.editable && Game.editorMode) {
         Game.showTextInput(new ScoreInputListener(this, selected), "Change person stats", "Text", Strings.builder("Enter new ").append(selected.label).append(" score for ").append(this.claimPanel.person.getName()).toString());
      }

   }
}
