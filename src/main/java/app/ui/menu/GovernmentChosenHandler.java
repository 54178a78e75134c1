/*
 * Applies a government picked in the dialog. It updates the option and its label and writes the
 * choice to the option's empire descriptor; unless that descriptor is marked renamed, its name is
 * replaced with a newly generated one.
 */
package app.ui.menu;

import app.ui.panels.ChoiceDialog;

import mirebex.galimulator.EmpireDescriptor;
import mirebex.galimulator.Government;

public class GovernmentChosenHandler implements ChoiceDialog.Callback {
    public final GovernmentPicker governmentPicker;

    public GovernmentChosenHandler(GovernmentPicker label) {
        this.governmentPicker = label;
    }

    @Override
    public void accept(Object result) {
        GovernmentOption option = governmentPicker.owner;
        option.government = (Government) result;
        governmentPicker.setText(option.government.getName());

        EmpireDescriptor descriptor = option.getDescriptor();
        descriptor.government = option.government;
        if (!descriptor.renamed) {
            descriptor.name = descriptor.generateRandomName(null);
        }
    }
}
