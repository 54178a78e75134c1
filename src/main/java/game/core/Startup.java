package game.core;

import app.ui.menu.ActionItem;
import app.ui.menu.ArrayOption;
import app.ui.menu.EditorOption;
import app.ui.menu.TextOption;

import java.util.ArrayList;

import mirebex.galimulator.GalColor;

/**
 * What has to be ready before the renderer starts: the stored configuration and settings, and
 * the game's text (CrewTrait and others read it while their classes load).
 */
public final class Startup {

    private Startup() {
    }

    public static void run() {
        ConfigHolder.load();
        Localizer.getInstance();
    }

    /**
     * The settings screen: a box for each on/off setting and a choice for each other one. A change
     * is stored at once. Its last entry opens the blacklist.
     */
    public static class Settings implements Inspectable {
        public static final int ROW_WIDTH = 500;

        @Override
        public String getTitle() {
            return "Settings";
        }

        @Override
        public GalColor getTitlebarColor() {
            return GalColor.LIGHT_GRAY;
        }

        @Override
        public ArrayList<EditorOption> getItems() {
            ArrayList<EditorOption> items = new ArrayList<EditorOption>();
            for (final game.core.Settings setting : game.core.Settings.values()) {
                if (!setting.kept) {
                    continue;
                }
                int rowHeight = ActiveMode.current != null ? ActiveMode.current.rowHeight : 40;
                if (setting.defaultValue instanceof Boolean) {
                    items.add(new TextOption(setting.label(), (Boolean) setting.get(), ROW_WIDTH, rowHeight, null) {
                        @Override
                        public void applySetting(boolean value) {
                            setting.set(value);
                        }
                    });
                } else {
                    items.add(new ArrayOption<Object>(setting.get(), setting.choices, setting.label(), ROW_WIDTH, rowHeight) {
                        @Override
                        public void onValueChanged(Object value) {
                            this.value = value;
                            setting.set(value);
                        }
                    });
                }
            }
            items.add(new ActionItem("Blacklisted items", GalColor.GREEN, GalColor.WHITE, null) {
                @Override
                public void onClick() {
                    Game.showScreen(ConfigHolder.blacklist, true, app.ui.panels.Widget.Screen.SETTINGS, false);
                }
            });
            return items;
        }

        @Override
        public boolean isAlive() {
            return true;
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public int getInspectorWidth() {
            return ROW_WIDTH + 60;
        }
    }
}
