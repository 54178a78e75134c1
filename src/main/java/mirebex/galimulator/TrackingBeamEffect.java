/*
 * A beam whose endpoints follow moving effects. Each activity call copies the start effect's
 * position into the first endpoint and, when an end effect was given, copies the end effect's
 * position into the second. It then spends one unit of energy.
 */
package mirebex.galimulator;

/**
 * Extends a BeamEffect with the ability to track Effect objects at its ends.
 *
 */
public class TrackingBeamEffect extends BeamEffect {
    private Effect start;
    private Effect end;

    public TrackingBeamEffect(
            Effect start, Effect end,
            float w, Colour col) {
        super((float) start.x, (float) start.y,
                (float) end.x, (float) end.y,
                w, col);
        this.start = start;
        this.end = end;
    }

    public TrackingBeamEffect(
            Effect start, Body planet,
            float w, Colour col) {
        super((float) start.x, (float) start.y,
                (float) planet.x, (float) planet.y,
                w, col);
        // This form leaves end null, so activity keeps the second endpoint fixed at the planet
        // position read here.
        this.start = start;
    }


    public void activity() {
        x1 = start.getX();
        y1 = start.getY();
        if (end != null) {
            x2 = end.getX();
            y2 = end.getY();
        }
        energy--;
    }
}
