package game.core;

/**
 * A bulletin about one empire; the text follows the empire's name.
 */
public class GameMessage2 extends EventMessage {
    public final Empire empire;

    public GameMessage2(Empire empire, String text) {
        super(text);
        this.empire = empire;
    }

    @Override
    public String toString() {
        return empire.getColoredName() + ": " + text;
    }

    @Override
    public String getLogMessage() {
        return empire.name + ": " + text;
    }
}
