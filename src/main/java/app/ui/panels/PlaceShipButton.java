/*
 * Starts the pick-a-star step of the ship build panel. A touch sets the panel's isPlacing flag,
 * retires any previous selection marker and registers a PlaceTapListener for the next map tap,
 * which stores the chosen star on the panel.
 */
package app.ui.panels;

import game.core.Empire;
import game.core.GalaxyManager;
import game.core.Renderer;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.LocationSelectedEffect;

public class PlaceShipButton extends Button {

    public final ShipBuildPanel panel;
    public final Empire owner;

    public PlaceShipButton(ShipBuildPanel panel, String texture, int size, int cropStart, int cropSpan, String text, Renderer.FontKind font, GalColor frontColor, GalColor backColor, int margin, Empire owner) {
        super(texture, size, cropStart, cropSpan, text, font, frontColor, backColor, margin);
        this.panel = panel;
        this.owner = owner;
    }

    @Override
    public void onTouchDown(double x, double y) {
        panel.isPlacing = true;
        backColor = GalColor.ORANGE;
        setText("Placing ...");
        LocationSelectedEffect effect = panel.selectionEffect;
        // Retiring the old effect here keeps a single marker on the map, since PlaceTapListener
        // adds a new one without removing any.
        if (effect != null)
            effect.setAlive(false);

        GalaxyManager.addQuest(new PlaceTapListener(this));
    }

    @Override
    public void layoutChildren() {
        // While placing, the "Placing ..." text stays. Afterwards the label turns gray with no
        // star chosen and green once the panel holds one.
        if (!panel.isPlacing) {
            if (panel.selectedStar == null) {
                backColor = GalColor.GRAY;
                setText("Tap to select location");
            } else {
                backColor = GalColor.GREEN;
                setText("Choose a type of ship to build");
            }
        }

    }
}
