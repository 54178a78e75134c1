/*
 * A button that turns blue, shows a placing message and registers a RendezvousListener. On the
 * next tap, that listener resets this button and moves the fleet of the window's empire.
 */
package app.ui.panels;

import game.core.Game;
import game.core.Renderer;

import mirebex.galimulator.GalColor;

public class SummonFleetButton extends Button {
    public final SpecialsWindow window;

    public SummonFleetButton(SpecialsWindow window, String tex, int w, int h, int txtSize, String s, Renderer.FontKind space, GalColor white, GalColor gray, int slicing) {
        super(tex, w, h, txtSize, s, space, white, gray, slicing);
        this.window = window;
    }

    @Override
    public void onTouchDown(double atX, double atY) {
        backColor = GalColor.BLUE;
        setText("Placing ...");

        Game.addQuest(new RendezvousListener(this));
    }
}
