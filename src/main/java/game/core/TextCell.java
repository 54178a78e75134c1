package game.core;

/**
 * A text cell of fixed width in a ListPicker row.
 */
public class TextCell implements ListEntry {
    public String text;
    public final int width;

    public TextCell(String text, int width) {
        this.text = text;
        this.width = width;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int getWidth() {
        return width;
    }
}
