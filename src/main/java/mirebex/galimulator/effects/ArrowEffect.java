/*
 * Draws a line between two dockables, half a star's size wide, in red unless setColor changes it.
 * activity does nothing because draw reads both endpoints' current positions. The arrow lives only
 * while both endpoints are alive.
 */
package mirebex.galimulator.effects;

import game.core.Dockable;
import game.core.Renderer;
import game.core.Star;

import mirebex.galimulator.GalColor;

public class ArrowEffect  extends Dockable{

    public Dockable source;
    public Dockable target;
    private GalColor color;

    public ArrowEffect(Dockable source, Dockable target) {
        this.source = source;
        this.target = target;
        this.color = GalColor.RED;
    }

    @Override
    public void activity() {

    }

    @Override
    public void draw() {
        Renderer.drawLine(source.x, source.y, target.x, target.y, Star.SIZE / 2f, color);
    }

    @Override
    public boolean isAlive() {
        return source.isAlive() && target.isAlive();
    }

    public void setColor(GalColor color) {
        this.color = color;
    }
}
