/*
 * A level-up badge that rises slowly from a fixed point with the new level number drawn as text,
 * lasting 120 ticks.
 */
package mirebex.galimulator.effects;

import com.badlogic.gdx.math.Vector3;

import game.core.Dockable;
import game.core.Renderer;

import mirebex.galimulator.GalColor;

public class LevelUpEffect extends Dockable {

    public int energy = 120;
    public float offset = 0;
    private int level;
    private GalColor color;

    public LevelUpEffect(float x, float y, int level) {
        this.x = x;
        this.y = y;
        this.level = level;
        color = new GalColor(1f, 1f, 1f, 0.5f);
    }

    @Override
    public void activity() {

        energy--;
        offset--;
    }

    @Override
    public void draw() {

        // Alpha is capped at 1, so the badge stays opaque for the first 20 ticks and then fades
        // over the last 100.
        color.a = Math.min(1, (float) energy / 100f);
        color.regenerateGDXColor();
        // offset drops by one per tick, so the badge climbs 0.001 units per tick, 0.12 in all. The
        // level text stays where it started.
        Renderer.drawRegionSquare(Renderer.getRegion("levelup.png"), x, y - offset / 1000f, 0.15f, 0d, color);
        Vector3 coords = new Vector3((float) x, (float) y, 0);
        Renderer.toScreenCoords(coords);
        Renderer.drawText(coords.x , coords.y , level + "", GalColor.WHITE, Renderer.FontKind.MONOTYPE_BIG);
        Renderer.applyCamera();

    }

    @Override
    public boolean isAlive() {
        return energy > 0;
    }

}
