/*
 * Label for a GovernmentOption. On touch it lists the current map's governments, sorted, in a
 * choice dialog and attaches a GovernmentChosenHandler to apply the pick.
 */
package app.ui.menu;

import game.core.GalaxyManager;
import game.core.Renderer;
import app.ui.panels.ChoiceDialog;
import app.ui.panels.TextLabel;

import java.util.Collections;
import java.util.Vector;

import mirebex.galimulator.GalColor;

public class GovernmentPicker extends TextLabel {
    public final GovernmentOption owner;

    public GovernmentPicker(GovernmentOption owner,
                            Renderer.PatchKind kind,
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
        // A raw Vector lets Collections.sort order the governments by their natural ordering,
        // which requires them to be Comparable.
        Vector choices = new Vector<>();
        choices.addAll(GalaxyManager.currentMap.getGovernments());
        Collections.sort(choices);

        // Copied into a Vector of Object because that is the type the dialog takes.
        Vector<Object> choicesO = new Vector<>();
        choicesO.addAll(choices);

        ChoiceDialog choice = GalaxyManager.showChoiceDialog("Governments",
                "Please choose a government!",
                choicesO,
                0, null,
                true);
        // No handler is attached when no dialog was shown.
        if (choice == null) {
            return;
        }

        choice.listeners2.add(new GovernmentChosenHandler(this));
    }
}
