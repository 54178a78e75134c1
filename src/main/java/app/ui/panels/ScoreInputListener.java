/*
 * Applies a score typed into a text prompt to one attribute of the person in a ScoreSelector's
 * claim panel. Text that is not a whole number from 0 to 99 is ignored, as is any exception from
 * parsing or updating, and cancelling changes nothing.
 */
package app.ui.panels;

import com.badlogic.gdx.Input;
import game.core.Person;

public class ScoreInputListener implements Input.TextInputListener {
   public final ScoreSelector selector;
   public final Person.Attribute attribute;

   public ScoreInputListener(ScoreSelector selector, Person.Attribute attribute) {
      this.selector = selector;
      this.attribute = attribute;
   }

   @Override
   public void input(String text) {
      try {
         int newValue = Integer.parseInt(text);
         if (newValue >= 0 && newValue <= 99) {
            ScoreSelector selector = this.selector;
            Person person = selector.claimPanel.person;
            Person.Attribute attribute = this.attribute;
            // The base value moves by the same amount as the shown value
            person.baseAttributes[attribute.index] = (int)((float)person.baseAttributes[attribute.index] + ((float)newValue - person.attributeCache[attribute.index]));
            // The cache is written after the base because the base update reads the old cached
            // value. For example, base 10, shown 14 and new value 20 give base 10 + (20 - 14) = 16
            // and cache 20.
            person.attributeCache[attribute.index] = (float)newValue;
            if (text != selector.valueLabel.text) {
               selector.valueLabel.text = text;
            }
         }
      } catch (Exception e) {
      }

   }

   @Override
   public void canceled() {
   }
}
