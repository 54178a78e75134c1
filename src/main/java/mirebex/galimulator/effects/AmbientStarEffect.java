/*
 * Tiny gradient dots of size 0.04 to 0.08 that drift with the ambient background, drawn only while
 * the ambient stars option is on.
 */
package mirebex.galimulator.effects;

import com.badlogic.gdx.math.MathUtils;

import game.core.Options;
import game.core.Renderer;

public class AmbientStarEffect extends AmbientEffect {

    public AmbientStarEffect(){
        this(8f);
    }

    public AmbientStarEffect(float offsetX){
        size = MathUtils.random(0.04f, 0.08f);
    }

    @Override
    public void draw() {
        if (Options.DRAW_AMBIENT_STARS.getValue() == Boolean.TRUE){
        Renderer.drawGradientCircle(x, y, size, color);}
    }
}
