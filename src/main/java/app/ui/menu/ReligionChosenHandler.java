/*
 * Applies a religion picked in the dialog: stores it in the option, shows its name on the label
 * and writes it to the option's empire descriptor.
 */
package app.ui.menu;

import app.ui.panels.ChoiceDialog;

import mirebex.galimulator.Religion;

public class ReligionChosenHandler implements ChoiceDialog.Callback {
    public final ReligionPicker religionPicker;

    public ReligionChosenHandler(ReligionPicker label) {
        this.religionPicker = label;
    }

    @Override
    public void accept(Object result) {
        ReligionOption option = religionPicker.owner;
        option.religion = (Religion) result;
        religionPicker.setText(option.religion.getName());

        option.getDescriptor().religion = option.religion;
    }
}
