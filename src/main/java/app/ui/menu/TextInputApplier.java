package app.ui.menu;

public class TextInputApplier implements Runnable {
    public final TextInputHandler handler;
    public final String text;

    public TextInputApplier(TextInputHandler handler, String text) {
        this.handler = handler;
        this.text = text;
    }

    @Override
    public void run() {
        // The field is written first; if parsing throws, the shown text stays unchanged.
        handler.owner.accessor.setValue(text);
        handler.owner.text = text;
    }
}
