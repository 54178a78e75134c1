/*
 * Beam whose endpoints follow moving objects. Each activity tick copies the start effect's
 * position into the first endpoint, copies the end effect's position into the second if there is
 * one, and counts down the inherited energy.
 */
package mirebex.galimulator.effects;

import game.core.Dockable;
import game.core.Star;

import mirebex.galimulator.GalColor;

public class TrackingBeamEffect extends BeamEffect {
    private Dockable startEffect;
    private Dockable endEffect;

    public TrackingBeamEffect(Dockable start, Dockable end, float width, GalColor color) {
        super((float) start.x, (float) start.y, (float) end.x, (float) end.y, width, color);
        startEffect = start;
        endEffect = end;
    }

    @Override
    public void activity() {
        x1 = startEffect.getX();
        y1 = startEffect.getY();

        // The constructor that takes a Star leaves endEffect null, so that beam's far end stays
        // where the star was at construction.
        if (endEffect != null) {
            x2 = endEffect.getX();
            y2 = endEffect.getY();
        }

        energy--;
    }

    public TrackingBeamEffect(Dockable start, Star end, float width, GalColor color) {
        super((float) start.x, (float) start.y, (float) end.x, (float) end.y, width, color);
        startEffect = start;
    }
}
