package game.core;

/** A TextCell under the name the person profile uses. */
public class TextEntry extends TextCell {
    public TextEntry(String text, int width) {
        super(text, width);
    }
}
