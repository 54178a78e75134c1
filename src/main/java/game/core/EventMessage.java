package game.core;

/**
 * A bulletin: one line of news in the notifications queue, also written to the log file when
 * LOG_TO_FILE is on.
 */
public class EventMessage extends DebugLogger {
    public final String text;
    /**
     * Updates it has been shown for.
     */
    public int age = 0;
    /**
     * How far the player has dragged it from its place.
     */
    public float offsetX, offsetY;

    public EventMessage(String text) {
        this.text = text;
    }

    /**
     * The line as shown, with colour markup.
     */
    @Override
    public String toString() {
        return text;
    }

    @Override
    public void update() {
        age++;
    }

    @Override
    public void onDrag(float dx, float dy) {
        offsetX += dx;
        offsetY += dy;
    }

    @Override
    public String getLogMessage() {
        return text;
    }
}
