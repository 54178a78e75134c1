package game.core;

/**
 * Hands the game's Play Games events to MainActivity's handler: connect (7), disconnect (8), and a
 * game over (10), which reports the emperor score.
 */
public class ColorMode implements Game.GalaxyListener {
    @Override
    public void connect() {
        AdManager.handler.sendEmptyMessage(7);
    }

    @Override
    public void disconnect() {
        AdManager.handler.sendEmptyMessage(8);
    }

    @Override
    public void onGameOver() {
        AdManager.handler.sendEmptyMessage(10);
    }
}
