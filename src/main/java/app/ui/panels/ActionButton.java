/*
 * A quest entry's button: the first touch marks the entry's quest completed and hands the quest's
 * reward to its callback.
 */
package app.ui.panels;

import game.core.Entity;
import game.core.Renderer;

import mirebex.galimulator.GalColor;

public class ActionButton extends Label {
    public final QuestPanel.QuestEntry owner;

    public ActionButton(QuestPanel.QuestEntry owner, String text, int width, int height, GalColor textColor, GalColor strokeColor, boolean bold, Renderer.FontKind fontKind, int borderWidth) {
        super(text, width, height, textColor, strokeColor, bold, fontKind, borderWidth);
        this.owner = owner;
    }

    @Override
    public void onTouchDown(double x, double y) {
        Entity quest = owner.quest;
        // The completed flag is set before the callback runs, so later touches never pay the
        // reward a second time.
        if(!quest.completed){
            quest.completed = true;
            quest.callback.accept(quest.reward);
        }
    }
}
