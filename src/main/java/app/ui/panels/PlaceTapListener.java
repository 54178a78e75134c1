/*
 * One-shot handler for the map tap that picks where ships are built. globalTap turns screen
 * coordinates into world coordinates and looks up the star there. If the button's owner holds that
 * star, it is stored on the ship build panel with a new selection effect in the owner's dark
 * colour; a star of another empire plays an error sound. The pan and key handlers return false.
 */
package app.ui.panels;

import com.badlogic.gdx.math.Vector3;

import game.core.Callbacks;
import game.core.GalaxyManager;
import game.core.GlobalInputListener;
import game.core.Renderer;
import game.core.Star;

import mirebex.galimulator.effects.LocationSelectedEffect;

public class PlaceTapListener implements GlobalInputListener {
    public final PlaceShipButton button;

    public PlaceTapListener(PlaceShipButton button) {
        this.button = button;
    }

    @Override
    public boolean globalPanStop(float x, float y) {
        return false;
    }

    @Override
    public boolean globalPan(float x, float y) {
        return false;
    }

    @Override
    public boolean globalKeyDown(float c, float n) {
        return false;
    }

    @Override
    public boolean globalTap(float tappedScreenX, float tappedScreenY) {
        Vector3 coords = Renderer.screenToWorld(tappedScreenX, tappedScreenY);

        Star star = GalaxyManager.findStarAt(
                coords.x, coords.y);

        // A tap on empty space selects nothing but still ends placement below.
        if (star != null) {
            if (star.getEmpire() == button.owner) {
                button.panel.selectedStar = star;
                button.panel.selectionEffect = new LocationSelectedEffect((float) star.x, (float) star.y, "");
                button.panel.selectionEffect.setColor(button.owner.getDarkColor());
                GalaxyManager.effects.add(button.panel.selectionEffect);
            } else {
                Callbacks.EffectType.UI_ERROR.play();
            }
        }
        // Clear this handler.
        GalaxyManager.monsterLists.remove(this);
        // This runs on every tap, hit or miss, so another attempt needs another press of the place
        // button, whose label then returns to its idle text.
        button.panel.isPlacing = false;


        return true;
    }
}
