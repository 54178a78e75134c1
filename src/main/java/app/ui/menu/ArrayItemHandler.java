/*
 * Applies a choice from the array picker's dialog: stores it in the owning ArrayOption, shows its
 * text on the label, then notifies the option.
 */
package app.ui.menu;

import app.ui.panels.ChoiceDialog;

public class ArrayItemHandler implements ChoiceDialog.Callback {
    public final ArrayPicker picker;

    public ArrayItemHandler(ArrayPicker label) {
        this.picker = label;
    }

    @Override
    public void accept(Object result) {
        ArrayOption option = picker.owner;
        option.value = result;
        picker.setText(result.toString());

        option.onValueChanged(option.value);
    }
}
