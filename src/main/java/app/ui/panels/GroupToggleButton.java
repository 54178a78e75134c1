/*
 * A text button that switches the monster panel it was given into the grouped view, by setting
 * that panel's view mode on touch-down.
 */
package app.ui.panels;

import game.core.Renderer;
import mirebex.galimulator.GalColor;

public class GroupToggleButton extends TextLabel {
    public final MonsterPanel owner;

    public GroupToggleButton(MonsterPanel owner, Renderer.PatchKind name, int patchHeight, int minHeight, String labelText, Renderer.FontKind fontKind, GalColor labelColor, GalColor backgroundColor, int direction) {
        super(name, patchHeight, minHeight, labelText, fontKind, labelColor, backgroundColor, direction);
        this.owner = owner;
    }

    @Override
    public void onTouchDown(double mouseX, double mouseY) {
        // Only the mode field is set here. Redrawing is left to the panel.
        owner.viewMode = MonsterPanel.MonsterViewMode.GROUP;
    }
}
