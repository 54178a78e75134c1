/*
 * Shows an icon at a fixed point and fades it from opaque to transparent over 100 ticks, after
 * which it dies.
 */
package mirebex.galimulator.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import game.core.CrewTrait;
import game.core.Dockable;
import game.core.Renderer;
import game.core.Star;

import mirebex.galimulator.GalColor;

public class IconFadeEffect extends Dockable {


    private final float size;
    private final TextureRegion tr;
    private final GalColor myColor;
    private int energy;

    public IconFadeEffect(TextureRegion tr, float x, float y, float scale){
        this.tr=tr;
        this.x=x;
        this.y=y;
        this.size=scale;
        energy =100;
        myColor = new GalColor(1, 1, 1, 1.0f);

    }

    public IconFadeEffect(CrewTrait cc, float x, float y)
    {
        // Trait icons are drawn at 2.5 star sizes.
        this(cc.icon,x,y,Star.SIZE*2.5f);
    }

    @Override
    public void activity() {


        // Alpha is set before the decrement, so the first tick shows full opacity and the last
        // live tick shows 0.01. A draw before the first activity call uses the initial alpha of 1.
        myColor.a = energy/100f;
        myColor.regenerateGDXColor();
        energy--;

    }

    @Override
    public void draw()
    {
        Renderer.drawRegionSquare(tr,x,y,size,0.0,myColor);

    }

    @Override
    public boolean isAlive() {
        return energy > 0;
    }
}
