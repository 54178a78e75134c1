/*
 * A laser beam between two fixed points that lasts exactly 100 ticks. draw stretches one ray
 * texture from the first point towards the second three times at rising widths: a core in the
 * given colour, then two wider halos whose alpha falls with energy.
 */
package mirebex.galimulator.effects;

import game.core.Dockable;
import game.core.Renderer;

import mirebex.galimulator.GalColor;

public class BeamEffect extends Dockable {
    public float x1, y1, x2, y2;
    public int energy;
    private GalColor color;
    private final GalColor shadowColor;
    private final GalColor blurColor;
    private double thickness;

    public BeamEffect(float x1, float y1, float x2, float y2, double thickness, GalColor color) {

        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.thickness = thickness;
        energy = 100;
        this.color = color;
        shadowColor = new GalColor(1.0f, 1.0f, 1.0f, 0.7f);
        blurColor = new GalColor(color);

    }

    @Override
    public void activity() {
        energy--;

    }

    @Override
    public void draw() {

        double differenceX = x2 - x1;
        double differenceY = y2 - y1;
        float pointDistance = (float) Math.sqrt(differenceX * differenceX + differenceY * differenceY);
        float theta = (float) Math.atan2(differenceY, differenceX);


        // Halo alpha starts at 0.8 and falls linearly, reaching 0.4 at energy 50.
        blurColor.a = (energy / 100.0f) * 0.8f;
        blurColor.regenerateGDXColor();
        float thick = (float) thickness;
        if (energy > 80) {
            // During the first 20 ticks the width grows along a cube curve from half the
            // thickness. At energy 100 the factor is 0.5 and at 90 it is 0.625. From energy 84 on
            // the factor exceeds 1, and the min caps the width at full thickness.
            thick = (float) Math.min(thickness, (Math.pow(((100 - energy) / 20f), 3) + 0.5) * thickness);
        }
        Renderer.drawRegion(Renderer.getRegion("primelaserray.png"), x1, y1, pointDistance, thick * 1, theta, color, false);
        Renderer.drawRegion(Renderer.getRegion("primelaserray.png"), x1, y1, pointDistance, thick * 1.5f, theta, blurColor, false);
        Renderer.drawRegion(Renderer.getRegion("primelaserray.png"), x1, y1, pointDistance, thick * 2, theta, blurColor, false);

    }

    @Override
    public boolean isAlive() {
        return energy > 0;
    }
}
