/*
 * A text label used as a button: touching it destroys the holder of the quest in the QuestPanel
 * entry it was created for.
 */
package app.ui.panels;

import game.core.Renderer;
import mirebex.galimulator.GalColor;

public class DestructButton extends TextLabel2 {
    /**
     * The entry whose quest holder is destroyed on touch, fixed at construction.
     */
    public final QuestPanel.QuestEntry owner;


    public DestructButton(QuestPanel.QuestEntry owner, String name, int width, int height, GalColor textColor, GalColor backgroundColor, boolean option, Renderer.FontKind fontKind, int direction) {
        super(name, width, height, textColor, backgroundColor, option, fontKind, direction);
        this.owner = owner;
    }

    @Override
    public void onTouchDown(double mouseX, double mouseY) {
        // Acts on touch-down with no confirmation, so a single press is enough.
        owner.quest.holder.destruct();
    }//onTouchDown
}//DestructButton
