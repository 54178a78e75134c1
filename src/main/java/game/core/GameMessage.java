package game.core;

/**
 * A bulletin about the whole galaxy, such as a monster arriving.
 */
public class GameMessage extends EventMessage {
    public GameMessage(String text) {
        super(text);
    }
}
