package game.core;

/**
 * One cell of a ListPicker row: its text and its width.
 */
public interface ListEntry {
    String getText();

    int getWidth();
}
