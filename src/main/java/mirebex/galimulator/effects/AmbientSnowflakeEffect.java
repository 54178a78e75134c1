/*
 * Tiny snowflake sprites, sized 0.04 to 0.08 before the fourfold draw scale, shown only while the
 * ambient stars option is on.
 */
package mirebex.galimulator.effects;

import com.badlogic.gdx.math.MathUtils;

import game.core.Options;
import game.core.Renderer;

public class AmbientSnowflakeEffect extends AmbientEffect {

    public float alpha = 0f;
    public float alphaSpeed = 0f;

    public AmbientSnowflakeEffect(){
        this(8f);
    }

    public AmbientSnowflakeEffect(float offsetX){
        size = MathUtils.random(0.04f, 0.08f);
        alphaSpeed = MathUtils.random(0.001f, 0.02f);
    }

    @Override
    public void draw() {
        if (Options.DRAW_AMBIENT_STARS.getValue() == Boolean.TRUE){

            Renderer.drawRegionSquare(Renderer.getRegion("snowflake.png"), y*2, x, size*4, alpha, color);
        }
    }

    @Override
    public void activity() {
        super.activity();
        // alpha grows every tick and serves two roles: it is the sprite's rotation and the phase
        // of the small cosine wobble added to y.
        alpha+=alphaSpeed;
        y+= Math.cos(alpha) * 0.001d;
    }
}
