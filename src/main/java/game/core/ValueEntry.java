package game.core;

/** A TextEntry under the name the score row uses. */
public class ValueEntry extends TextEntry {
    public ValueEntry(String text, int width) {
        super(text, width);
    }
}
