/*
 * Button-styled label for an ArrayOption. On touch it offers the option's items in a choice dialog
 * titled with the option's title, and hooks an ArrayItemHandler to receive the pick.
 */
package app.ui.menu;

import game.core.GalaxyManager;
import game.core.Renderer;
import app.ui.panels.ChoiceDialog;
import app.ui.panels.TextLabel;

import java.util.Vector;

import mirebex.galimulator.GalColor;

public class ArrayPicker extends TextLabel {
    public final ArrayOption owner;

    public ArrayPicker(ArrayOption owner, Renderer.PatchKind kind,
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
        // The dialog takes a Vector of Object, so the typed items array is copied into one in
        // array order.
        Vector<Object> choices = new Vector<>();

        for (Object o : owner.items) {
            choices.add(o);
        }

        ChoiceDialog choice = GalaxyManager.showChoiceDialog(owner.title,
                "Please choose a new thing!",
                choices,
                0, null,
                true);
        // When no dialog is returned there is nothing to listen to, and the label keeps its
        // current text.
        if (choice == null) {
            return;
        }

        choice.listeners2.add(new ArrayItemHandler(this));
    }
}
