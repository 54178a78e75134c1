/*
 * A jagged spark path. The constructor builds 2 to 6 nodes, starting at the given point, with each
 * step turning the heading randomly and moving a short random distance. draw puts a shrinking
 * white dot on every node except the last, flickering with age. The flash lives for 100 ticks.
 */
package mirebex.galimulator.effects;

import game.core.Dockable;
import game.core.Renderer;
import game.core.Star;

import mirebex.galimulator.GalColor;

public class FlashEffect  extends Dockable {

    public int age = 0;
    private int nodeCount;
    public double[] xValues, yValues;
    private int energy;


    public FlashEffect(double x, double y, Star star) {// jagged flash starting at (x, y), heading toward the star
        this.x = x;
        this.y = y;

        nodeCount = (int) (Math.random() * 5) + 2;

        xValues = new double[nodeCount];
        yValues = new double[nodeCount];

        xValues[0] = x;
        yValues[0] = y;

        double facing = Math.atan2(star.y - y, star.x - x);

        for (int i = 1; i < nodeCount; i++) {

            // Each step turns by between -0.5 and 0.5 radians, and the step below is 0.02 to 0.08
            // units long.
            facing += Math.random() - 0.5d;

            double power = Math.random() * 0.06d + 0.02d;

            xValues[i] = xValues[i - 1] + Math.cos(facing) * power;
            yValues[i] = yValues[i - 1] + Math.sin(facing) * power;

        }

        energy = 100;

    }

    @Override
    public void activity() {
        energy--;
        age++;
    }

    @Override
    public void draw() {
        for (int i = 0; i < nodeCount - 1; i++) {



            // i / 2 is integer division, so nodes share phases in pairs: nodes 0 and 1 use one
            // phase, nodes 2 and 3 the next.
            GalColor c = new GalColor(1, 1, 1, (float) ((Math.cos(age / 50f + (i / 2)) * (energy / 100f + 0.2f))));

            Renderer.drawCircle(xValues[i], yValues[i], 0.02d / ((i + 1) * 0.85d), c, true, false);
        }
    }

    @Override
    public boolean isAlive() {
        return energy > 0;
    }


}
