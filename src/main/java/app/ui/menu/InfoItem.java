/*
 * Menu entry shown as an EntryRow. Activating it, directly or through the row's value button,
 * shows a popup with localized text looked up from its title.
 */
package app.ui.menu;

import app.ui.panels.EntryRow;
import app.ui.panels.Widget;
import util.text.Strings;
import game.core.Game;
import game.core.Localizer;

public class InfoItem implements EditorOption {

    public String title;
    public String text;
    public int width;
    public int height;
    public String description;

    public InfoItem(String title, String text, String description) {
        this.title = title;
        this.text = text;
        // Default size is 100 by 400.
        this.width = 100;
        this.height = 400;
        this.description = description;
    }

    @Override
    public Widget createWidget(boolean enabled) {
        return new EntryRow(this);
    }

    @Override
    public String getTooltip() {
        return description;
    }

    public String getText() {
        return text;
    }

    public boolean showInfo() {

        // For example, the title "Star Count" gives the key "label-star-count".
        String key = Strings.builder("label-").append(title.toLowerCase().replace(" ", "-")).toString();
        String text = Localizer.getInstance().translate(key);

        // No popup is shown when the translation is empty, and false is returned.
        if (!text.isEmpty()) {
            Game.showPopup(title, text, null, 0, null, true);
            return true;
        }

        return false;
    }

    public boolean activate() {
        return showInfo();
    }

    /**
     * The row's value button acts like the entry itself.
     */
    public void onButtonPressed() {
        activate();
    }
    public InfoItem(String title, String text, String description, int width, int height) {
        this.title = title;
        this.text = text;
        this.width = width;
        this.height = height;
        this.description = description;
    }
}
