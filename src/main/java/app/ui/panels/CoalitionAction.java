/*
 * Builds a coalition against the empire that sorts first under Empire.EmpireOrder. Every other
 * empire leaves its alliance, joins the new one, is released from that empire and gets a timed
 * relations modifier against it.
 */
package app.ui.panels;

import game.core.Alliance;
import game.core.Empire;
import game.core.GalaxyManager;
import game.core.Relations;

import java.util.TreeSet;

import util.text.Strings;

public class CoalitionAction extends Panel.TextButton {

  public CoalitionAction(Target target, Object object) {
    super(object);
  }

  @Override
  public void activate() {
    TreeSet<Empire> powers = new TreeSet<>(new Empire.EmpireOrder());
    powers.addAll(GalaxyManager.empires);

    Empire hated = powers.isEmpty() ? null : powers.first();

    // With no empires, no alliance is created.
    if (hated == null)
      return;

    Alliance alliance = new Alliance();
    alliance.name = Strings.builder("Anti-").append(hated.getShortName()).append(" Coalition").toString();

    GalaxyManager.alliances.add(alliance);

    for (Empire empire : GalaxyManager.empires) {
      // Membership is cleared before the skip, so the target also leaves whatever alliance it was
      // in.
      if (empire.alliance != null) {
        empire.alliance.removeMember(empire);
        empire.setAlliance(null);
      }

      if (empire == hated)
        continue;

      alliance.addMember(empire);
      empire.setAlliance(alliance);
      empire.releaseFrom(hated, true);

      Relations.TimedModifier timedModifier = new Relations.TimedModifier(hated, "Long live the coalition!", 10000, -500);
      empire.relations.modifiers.add(timedModifier);
    }
  }
}
