/*
 * Shows one empire as a horizontal row: system count, religion and alliance icons, milestone
 * tooltips, name with trait widgets, tech level, coin stack and a state box. The constructor adds
 * the children in display order and arranges them once. layoutChildren refreshes the three text
 * labels from the empire on every layout pass. Tapping the row opens the star panel for that
 * empire.
 */
package app.ui.panels;

import game.core.AchievementTable;
import game.core.Empire;
import game.core.EmpireTrait;
import game.core.Game;
import game.core.Renderer;
import game.core.Tooltip;
import mirebex.galimulator.GalColor;

public class EmpireRow extends Widget {

    /**
     * Not final, but the child widgets are built from the empire given to the constructor.
     */
    public Empire empire;
    public final TextLabel2 titleLabel;
    public final TextLabel2 infoLabel;
    public final TextLabel specialsBox;


    public EmpireRow(Empire empire) {
        super();
        this.empire = empire;
        layout = new LayoutSpec(LayoutSpec.Orientation.HORIZONTAL, camera);
        sizeMode = SizeMode.LAYOUT;
        // Created empty with a fixed width of 60, and filled with the system count in
        // layoutChildren.
        titleLabel = new TextLabel2("", 60, Renderer.getDefaultFontSize() + 2, this.empire.getEffectiveColor(), null, false, Renderer.FontKind.MONOTYPE_DEFAULT, 1);
        addChild(titleLabel);
        if (empire.religion != null) {
            addChild(new LabelWidget(Renderer.getRegion(empire.religion.getIcon()), 20, 20, 2));
        }//if

        if (empire.alliance != null) {
            // A spacer of 6 follows the alliance icon only when an alliance exists.
            addChild(new EmpireIcon(empire.alliance, 20, 20, 1f, false));
            addChild(new Spacer(6, 0));
        }

        for (AchievementTable achievementTable : empire.getMilestones()) {
            addChild(new Tooltip(achievementTable.achievement, 8, 22));
        }

        // Two trailing spaces separate the name from the trait widgets, and are added only when
        // specials is non-empty.
        addChild(new TextLabel2(empire.name + (empire.specials.isEmpty() ? "" : "  "), -1, Renderer.getDefaultFontSize() + 2, this.empire.getEffectiveColor(), null, false, Renderer.FontKind.MONOTYPE_DEFAULT, 8));
        for (EmpireTrait specialImage : empire.specials) {
            addChild(EmpireTrait.widgetFor(specialImage));
        }

        // Starts empty and gets the tech level in layoutChildren.
        infoLabel = new TextLabel2("", -1, Renderer.getDefaultFontSize() + 2, this.empire.getEffectiveColor(), null, false, Renderer.FontKind.MONOTYPE_DEFAULT, 8);
        addChild(infoLabel);

        addChild(new Spacer(6, 0));
        addChild(new CoinStack(empire));
        addChild(new Spacer(5, 0));

        // The state box's initial text is the state's string form, which layoutChildren then keeps
        // current.
        specialsBox = new TextLabel("specialsbox.png", 5, -1, Renderer.getDefaultFontSize() + 2, empire.state.toString(), Renderer.FontKind.MONOTYPE_SMALL, empire.getEffectiveColor(), GalColor.VERY_OPAQUE, 0);
        addChild(specialsBox);
        // Arranged once here, because the set of children is fixed after construction and only
        // label texts change later.
        layout.arrange();
    }

    @Override
    public void onTouchDown(double mouseX, double mouseY) {
        super.onTouchDown(mouseX, mouseY);
        Game.openStarPanel(empire, null);
    }//onTouchDown

    @Override
    public void layoutChildren() {
        super.layoutChildren();
        // For example, a systemCount of 12 gives "12 ".
        titleLabel.setText(empire.systemCount + " ");
        // In libGDX colour markup "[[" is an escaped bracket, so a tech level of 5 shows as "[5]"
        // with gray brackets around a white number.
        infoLabel.setText("[GRAY][[[WHITE]" + empire.techLevel + "[]]");
        specialsBox.setText(empire.state.toString());
        // For example, the name becomes the state, a colon, then the state's name field.
        specialsBox.name = "" + empire.state + ": " + empire.state.name;
    }

    @Override
    public void dispose() {
        // Only the listener list is cleared. Children are left as they are.
        listeners.clear();
    }


    @Override
    public void draw2() {
        // The focused empire gets a gray outline inset by one pixel, inside a white outline.
        if (Game.focusedEmpire == empire) {
            Renderer.drawRectOutline(1, 1, getWidth() - 2, getHeight() - 2, GalColor.GRAY, true, camera);
            Renderer.drawRectOutline(1, 1, getWidth(), getHeight(), GalColor.WHITE, true, camera);
        }
        drawHighlight();
    }//draw2

    @Override
    public int getHeight() {
        return layout.getHeight();
    }

    @Override
    public int getWidth() {
        // Odd widths are rounded up to the next even number, so 101 becomes 102 and 100 stays 100.
        return layout.getWidth() % 2 == 0 ? layout.getWidth() : layout.getWidth() + 1;
    }

    @Override
    public String getTitle2() {
        return "empire-row";
    }
}
