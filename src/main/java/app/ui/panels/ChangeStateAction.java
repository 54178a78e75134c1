/*
 * Menu action that opens a choice dialog of empire states and applies the picked state to its
 * empire through a callback added to the dialog's listeners2.
 */
package app.ui.panels;

import game.core.Empire;
import game.core.EmpirePhase;
import game.core.GalaxyManager;

import java.util.Vector;

public class ChangeStateAction extends Panel.TextButton {
    public final Empire empire;

    public ChangeStateAction(EmpireInfoPanel empireInfoPanel, final Object labelItem, final Empire empire) {
        super(labelItem);
        this.empire = empire;
    }

    @Override
    public void activate() {
        Vector<Object> choiceLabels = new Vector<Object>();
        choiceLabels.add("[RED]Cancel[]");
        // The loop below reads phases[0] through phases[7] directly, so EmpirePhase must declare
        // at least eight values.
        EmpirePhase[] phases = EmpirePhase.values();
        // Only the first eight states are offered.
        for (int i = 0; i < 8; i++)
            choiceLabels.add(phases[i]);
        ChoiceDialog dialog = GalaxyManager.showChoiceDialog("Change state", "Please select the new empire state:", choiceLabels, 0, null, true);
        if (dialog != null) {
            ChoiceDialog.Callback listener = new ChoiceDialog.Callback() {
                @Override
                public void accept(Object o) {
                    // The cancel entry is the only label carrying a "[RED" markup tag, so choosing
                    // it leaves the state unchanged. Any other choice is an EmpirePhase taken back
                    // from the list.
                    if (o.toString().contains("[RED"))
                        return;
                    ChangeStateAction.this.empire.setState((EmpirePhase) o);
                }
            };
            dialog.listeners2.add(listener);
        }

    }
}
