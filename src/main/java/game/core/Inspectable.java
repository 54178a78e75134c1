package game.core;

import app.ui.menu.EditorOption;

import java.util.ArrayList;

import mirebex.galimulator.GalColor;

/**
 * Something that an InspectorPanel can show: a title bar and a list of editable items.
 */
public interface Inspectable {
    String getTitle();

    GalColor getTitlebarColor();

    ArrayList<EditorOption> getItems();

    boolean isAlive();

    boolean isValid();

    default int getInspectorWidth() {
        return 800;
    }
}
