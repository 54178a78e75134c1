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
        // The field is written first; text that is no number leaves the field and the shown
        // text unchanged.
        try {
            handler.owner.accessor.setValue(text);
            handler.owner.text = text;
        } catch (NumberFormatException e) {
            // not a number: nothing changes
        }
    }
}
