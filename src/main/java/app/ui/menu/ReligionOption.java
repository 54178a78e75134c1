/*
 * Menu option holding a religion. Its widget is a ReligionPicker at the stored position, labelled
 * with the religion's toString, while ReligionChosenHandler relabels with getName after a pick.
 * Each pick is also written into the descriptor returned by getDescriptor.
 */
package app.ui.menu;

import game.core.Renderer;
import app.ui.panels.Widget;

import mirebex.galimulator.EmpireDescriptor;
import mirebex.galimulator.GalColor;
import mirebex.galimulator.Religion;

public class ReligionOption implements EditorOption {
    public Religion religion;
    public int posX;
    public int posY;

    public ReligionOption(Religion religion, int posX, int posY) {
        this.religion = religion;
        this.posX = posX;
        this.posY = posY;
    }

    @Override
    public Widget createWidget(boolean adjust_displacement) {
        return new ReligionPicker(this,
                Renderer.PatchKind.BUTTON3, posX, posY,
                religion.toString(), Renderer.FontKind.MONOTYPE_DEFAULT,
                GalColor.WHITE, GalColor.GREEN, 5);
    }

    @Override
    public String getTooltip() {
        return null;
    }

    /**
     * The empire descriptor that a chosen religion is written to; supplied by the subclass.
     */
    protected EmpireDescriptor getDescriptor() {
        throw new NullPointerException();
    }
}
