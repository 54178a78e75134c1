/*
 * A fixed-size widget tied to one achievement: it draws an outline using the achievement's icon
 * and, when touched, puts the achievement's title in the info text.
 */
package game.core;

import app.ui.panels.Widget;

/**
 * A small bar in an achievement's colour. Tapping it shows the achievement's title as info text.
 */
public class Tooltip extends Widget {
    public final AchievementTable.Achievement achievement;
    public final int width;
    public final int height;

    public Tooltip(AchievementTable.Achievement achievement, int width, int height) {
        this.achievement = achievement;
        this.width = width;
        this.height = height;
        this.sizeMode = SizeMode.LAYOUT;
    }

    @Override
    public void onTouchDown(double x, double y) {
        // The base handler runs first, so the widget's usual touch handling still happens before
        // the info text is set.
        super.onTouchDown(x, y);
        Game.setInfoText(achievement.title);
    }

    @Override
    public void draw2() {
        Renderer.drawRectOutline(0.1F, 0.1F, width, height, achievement.icon, true, camera);
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }
}
