package app.ui.menu;

/** The inspector item type; every item is a MenuEntry. */
public interface EditorOption extends MenuEntry {
}
