/*
 * Label for a ReligionOption. On touch it offers religions in a choice dialog and attaches a
 * ReligionChosenHandler to apply the pick.
 */
package app.ui.menu;

import game.core.GalaxyManager;
import game.core.Renderer;
import app.ui.panels.ChoiceDialog;
import app.ui.panels.TextLabel;

import java.util.Vector;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.Religion;

public class ReligionPicker extends TextLabel {
    public final ReligionOption owner;

    public ReligionPicker(ReligionOption owner, Renderer.PatchKind kind,
                          int x,
                          int y,
                          String text,
                          Renderer.FontKind font,
                          GalColor textColor,
                          GalColor buttonColor,
                          int padding)
    {
        super(kind, x, y, text, font, textColor, buttonColor, padding);
        this.owner = owner;
    }

    @Override
    public void onTouchDown(double x, double y) {
        Vector<Object> choices = new Vector<>();

        // Only the first 12 Religion constants, in declaration order, are offered;
        // Religion.values() must hold at least that many or the indexing throws.
        Religion[] values = Religion.values();
        for (int n = 0; n < 12; n++) {
            Religion choice = values[n];
            choices.add(choice);
        }

        ChoiceDialog choice = GalaxyManager.showChoiceDialog(
                "Religions",
                "Please choose a religion!",
                choices,
                0, null,
                true);
        // Without a dialog there is no pick to listen for, so the method returns early.
        if (choice == null) {
            return;
        }

        choice.listeners2.add(new ReligionChosenHandler(this));
    }
}
