/*
 * Keeps a single Emperor Mode button for the current player's empire, labelled with the player's
 * score and extra score; pressing it opens the specials window. The button takes its color from
 * the empire, so it is rebuilt whenever the player's empire changes. The panel closes itself once
 * the game's player state is replaced or the player holds no empire. Touch y values are flipped
 * against the panel height before they reach children.
 */
package app.ui.panels;

import util.text.Strings;
import game.core.Empire;
import game.core.Game;
import game.core.PlayerState;
import game.core.Renderer;
import game.core.Renderer.FontKind;
import mirebex.galimulator.GalColor;

public class EmperorPanel extends Widget {

    public Button emperorButton = null;
    public Empire lastEmpire;

    public PlayerState player;

    public EmperorPanel(PlayerState player) {
        this.player = player;

        layout = new BoxLayout(BoxLayout.Axis.VERTICAL, camera);

        buildEmperorButton();
    }

    @Override
    public void onTouchDown(double screenX, double screenY) {
        // Converts y to count down from the panel height; for example, height 55 and y 10 become
        // 45.
        super.onTouchDown(screenX, getHeight()-screenY);
    }

    public final void buildEmperorButton() {

        // Checked before any empire lookup, so the panel asks to close and keeps its old children
        // untouched.
        if (!player.hasEmpire()) {
            fireEvent(WidgetEvent.WIDGET_CLOSED);
            return;
        }

        clearChildren();
        
        emperorButton = new Button("specialsbox.png", 5, 450, 50,
            "Emperor Mode",
            FontKind.SPACE,
            GalColor.WHITE,
            player.currentEmpire.getEffectiveColor(), 3) {

            @Override
            public void onTouchDown(double screenX, double screenY) {

                if (EmperorPanel.this.player.hasEmpire()) {

                    Game.closeWidgets();
                    
                    var container = new SpecialsWindow();

                    // Anchored to the bottom and placed 820 left of the right screen edge, for
                    // example at x 1100 on a 1920-wide screen.
                    var buffer = new BufferedWidget(container,
                        Renderer.getScreenWidth() - 700 - 120.0F,
                        0.0,
                        Anchor.BOTTOM);

                    Game.pendingWidgets.add(buffer);
                }
            }

            @Override
            public void layoutChildren() {
                
                // The label is refreshed on every layout pass, so the score stays current without
                // a rebuild; the refresh is skipped when the empire is gone because the outer
                // panel closes then.
                if (!EmperorPanel.this.player.hasEmpire()) {
                    return;
                }

                String label = Strings.builder("Emperor Mode, score: ")
                    .append(EmperorPanel.this.player.getScore())
                    .append(" max: ")
                    .append(EmperorPanel.this.player.extraScore)
                    .toString();

                this.setText(label);
            }
        };

        this.addChild(new Divider(450, true));

        this.addChild(emperorButton);

        layout.arrange();
    }

    @Override
    public void layoutChildren() {

        // Close once the tracked player state is replaced or has lost its empire
        if (player != Game.playerState) {
            fireEvent(WidgetEvent.WIDGET_CLOSED);
            return;
        }

        if (!player.hasEmpire()) {
            fireEvent(WidgetEvent.WIDGET_CLOSED);
            return;
        }


        super.layoutChildren();

        // Comparing with the empire seen on the last pass catches a change of empire; lastEmpire
        // starts unset, so the first pass also rebuilds unless currentEmpire is unset too.
        if (lastEmpire != player.currentEmpire) {
            buildEmperorButton();
            fireEvent(WidgetEvent.WIDGET_RESIZED);
        }

        lastEmpire = player.currentEmpire;
    }

    @Override
    public String getTitle2() {
        return "player-status";
    }

    @Override
    public void draw2() {

        drawHighlight();
    }

    @Override
    public boolean isClosed() {
        return true;
    }

    @Override
    public int getHeight() {
        return layout.getPadding();
    }

    @Override
    public int getWidth() {
        return layout.getSpan();
    }
}
