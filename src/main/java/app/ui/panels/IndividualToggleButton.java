/*
 * A text button that switches its monster panel to the individual view. It is the counterpart of
 * the group toggle and writes the same viewMode field.
 */
package app.ui.panels;

import game.core.Renderer;
import mirebex.galimulator.GalColor;

public class IndividualToggleButton extends TextLabel {
    public final MonsterPanel owner;

    public IndividualToggleButton(MonsterPanel owner, Renderer.PatchKind name, int patchHeight, int minHeight, String labelText, Renderer.FontKind fontKind, GalColor labelColor, GalColor backgroundColor, int direction) {
        super(name, patchHeight, minHeight, labelText, fontKind, labelColor, backgroundColor, direction);
        this.owner = owner;
    }//IndividualToggleButton

    @Override
    public void onTouchDown(double mouseX, double mouseY) {
        // Acts on touch-down, like the group toggle, so the last button pressed decides the mode.
        owner.viewMode = MonsterPanel.MonsterViewMode.INDIVIDUAL;
    }
}
