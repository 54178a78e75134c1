/*
 * A label that shows a quest's progress as a whole percentage, recomputed on every layout pass.
 */
package app.ui.panels;

import game.core.Entity;
import game.core.Renderer;

import mirebex.galimulator.GalColor;

public class PercentLabel extends Label {
    public final QuestPanel.QuestEntry owner;

    public PercentLabel(QuestPanel.QuestEntry owner, String text, int width, int height, GalColor textColor, GalColor strokeColor, boolean bold, Renderer.FontKind fontKind, int borderWidth) {
        super(text, width, height, textColor, strokeColor, bold, fontKind, borderWidth);
        this.owner = owner;
    }

    @Override
    public void layoutChildren() {
        super.layoutChildren();
        StringBuilder percent = new StringBuilder();
        Entity quest = owner.quest;
        // The ratio is truncated: progress 3 of goal 8 gives 37.5, shown as 37%. A goal of zero
        // gives a non-finite float, which the int cast turns into an extreme int or 0.
        text = percent.append((int)((float)quest.progress / quest.goal * 100f)).append("%").toString();
    }
}
