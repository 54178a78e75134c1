/*
 * Callback for the specials choice dialog. It toggles the picked trait on the owner panel's empire
 * and reopens the dialog to show the change; any item whose text contains "Done" is ignored.
 */
package app.ui.panels;

import game.core.EmpireTrait;

public class SelectionListener implements ChoiceDialog.Callback {
    public final EmpireInfoPanel owner;

    public SelectionListener(EmpireInfoPanel owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object listItem) {
        if (listItem.toString().contains("Done")) {
            return;
        }

        EmpireInfoPanel.SpecialEntry i = (EmpireInfoPanel.SpecialEntry) listItem;

        EmpireTrait special = i.special;

        if (owner.empire.specials.contains(special)) {
            // Already added, remove
            owner.empire.specials.remove(special);
            // Cached factors are reset after removal so they no longer include the trait.
            owner.empire.resetCachedFactors();
        } else {
            // Add
            owner.empire.addSpecial(special);
        }

        // Refresh
        EmpireInfoPanel.showSpecialsDialog(owner);
    }
}
