/*
 * Draws a 400 by 400 panel with a connection status box and two leaderboard icons, and turns
 * touches on them into actions. A click on the box asks every registered galaxy listener to
 * disconnect when connected, and to connect when connecting or disconnected. A click on the lower
 * strip reports turn 0 for its left half and turn 1 for its right half. The colors and texts in
 * the box follow Game.gameState on every frame.
 */
package app.ui.panels;

import game.core.Game;
import game.core.Localizer;
import game.core.Renderer;
import game.core.Renderer.FontKind;
import mirebex.galimulator.GalColor;

public class HighscorePanel extends Widget {

    public String playLabel = Localizer.getInstance().translate("play");

    public HighscorePanel() {
        title = "Highscores!";
        color = GalColor.ORANGE;
    }

    @Override
    public void onTouchDown(double screenX, double screenY) {

        // Flips y to count up from the bottom, matching the 90 to 140 band where the status box is
        // drawn; a raw 300 becomes 100 and lands in the box.
        screenY = 400 - screenY;

        if (screenY > 90 && screenY < 140) {
            // States other than these three do nothing here, while draw2 shows them as undefined.
            switch (Game.gameState) {
                case CONNECTED -> {
                    for (Game.GalaxyListener listener : Game.listeners) {
                        listener.disconnect();
                    }
                }
                case CONNECTING, DISCONNECTED -> {
                    for (Game.GalaxyListener listener : Game.listeners) {
                        listener.connect();
                    }
                }
            }
        }

        // The strip below 80 holds the two leaderboard icons drawn at x 100 and 300, and x 200
        // splits it between them.
        if (screenY < 80) {
            if (screenX < 200) {
                Game.notifyTurnChanged(0);
            } else {
                Game.notifyTurnChanged(1);
            }
        }
    }

    @Override
    public void draw2() {

        drawBackground(GalColor.NEAR_SOLID);
        drawHeader();

        Renderer.drawWrappedText(10, 366, 380, playLabel, GalColor.BLACK,
            FontKind.FRIENDLY, camera, 1);

        GalColor color;
        String text;
        String hint;

        switch (Game.gameState) {
            default -> {
                color = GalColor.WHITE;
                text = "Undefined?";
                hint = "Click anything!";
            }
            case CONNECTED -> {
                color = GalColor.GREEN;
                text = "Connected!";
                hint = "Click to disconnect";
            }
            case CONNECTING -> {
                color = GalColor.GRAY;
                text = "Connecting...";
                hint = "Please wait ...";
            }
            case DISCONNECTED -> {
                color = GalColor.RED;
                text = "Not connected";
                hint = "Click to connect";
            }
        }

        // The black rectangle reaches 2 units past the colored one on each side, so it shows as a
        // frame around it.
        Renderer.drawRectOutline(28, 88, 372, 142, GalColor.BLACK, true, camera);
        Renderer.drawRectOutline(30, 90, 370, 140, color, true, camera);

        Renderer.drawRotatedText(35, 135, 0, null, text, GalColor.WHITE, FontKind.MONOTYPE_BIG, camera);
        Renderer.drawRotatedText(35, 115, 0, null, hint, GalColor.WHITE, FontKind.MONOTYPE_BIG, camera);

        Renderer.drawTextureWithCamera(Renderer.loadTexture("games_leaderboards.png"),
            100, 40, 80, 80, 0, GalColor.RED, true, camera);
        Renderer.drawTextureWithCamera(Renderer.loadTexture("games_leaderboards.png"),
            300, 40, 80, 80, 0, GalColor.BLUE, true, camera);
    }

    @Override
    public int getHeight() {
        return 400;
    }

    @Override
    public int getWidth() {
        return 400;
    }
}
