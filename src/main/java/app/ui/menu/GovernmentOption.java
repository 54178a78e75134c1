/*
 * Menu option holding a government. Its widget is a GovernmentPicker labelled with the
 * government's name at the stored position. Picking a new government goes through
 * GovernmentChosenHandler, which also writes it into the descriptor returned by getDescriptor.
 */
package app.ui.menu;

import game.core.Renderer;
import app.ui.panels.Widget;

import mirebex.galimulator.EmpireDescriptor;
import mirebex.galimulator.GalColor;
import mirebex.galimulator.Government;

public class GovernmentOption implements EditorOption {
    public Government government;
    public int posX;
    public int posY;

    public GovernmentOption(Government government, int posX, int posY) {
        this.government = government;
        this.posX = posX;
        this.posY = posY;
    }

    @Override
    public Widget createWidget(boolean j) {
        return new GovernmentPicker(this,
                Renderer.PatchKind.BUTTON3, posX, posY,
                government.getName(), Renderer.FontKind.MONOTYPE_DEFAULT,
                GalColor.WHITE, GalColor.GREEN, 5);
    }

    @Override
    public String getTooltip() {
        return null;
    }

    /**
     * The empire descriptor that a chosen government is written to; supplied by the subclass.
     */
    protected EmpireDescriptor getDescriptor() {
        throw new NullPointerException();
    }
}
