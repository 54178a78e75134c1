/*
 * Shows an empire's milestones as rows of an icon and a title, or one line saying it has achieved
 * nothing when there are none. The constructor builds the list once. Each later layout pass
 * compares the milestone count with the count saved at the last build and rebuilds only when the
 * count has grown. It then reports a resize so the holder can refit the panel.
 */
package app.ui.panels;

import game.core.Empire;
import game.core.Renderer.FontKind;
import mirebex.galimulator.GalColor;

public class AchievementsPanel extends Widget {

    public int lastCount = -1;

    public Empire empire;

    public AchievementsPanel(Empire empire) {
        this.empire = empire;
        title = "Achievements";
        color = GalColor.ORANGE;
        layout = new RowLayout(camera);
        layout.margin = 8;
        buildAchievementList();
    }

    public final void buildAchievementList() {

        final FontKind FONT = FontKind.FRIENDLY;
        clearChildren();

        // There is no return here: with no milestones the loop below adds nothing, so the message
        // stays the only child.
        if (empire.getMilestones().isEmpty()) {

            var nothing = new TextLabel2("This empire has achieved ... nothing.",
                innerWidth(),
                40,
                GalColor.BLACK, null, false, FONT, 1);

            addChild(nothing);
        }

        for (var milestone : empire.getMilestones()) {

            String title = milestone.info.title;

            // Each milestone adds a 40-wide label with empty text that carries the icon, then a
            // 600-wide label with the title.
            addChild(new TextLabel2("", 40, 40, GalColor.WHITE, milestone.info.icon,
                false, FONT, 8));

            addChild(new TextLabel2(title, 600, 40, GalColor.BLACK, null,
                false, FONT, 8));

            layout.reset();
        }

        layout.arrange();
        // Recorded after the build, so layoutChildren rebuilds only on growth; a shrinking list
        // keeps its old rows.
        lastCount = empire.getMilestones().size();
        // Rebuilding can change the number of rows, so the holder is told to recompute the panel's
        // size.
        fireEvent(WidgetEvent.WIDGET_RESIZED);
    }

    @Override
    public void layoutChildren() {

        super.layoutChildren();

        if (empire.getMilestones().size() > lastCount) {
            buildAchievementList();
        }
    }


    @Override
    public void draw2() {
        drawBackground(GalColor.NEAR_SOLID);
        drawHeader();
        drawHighlight();
    }

    @Override
    public int getHeight() {
        return layout.getPadding() + 30;
    }

    @Override
    public int getWidth() {
        return 650;
    }
}
