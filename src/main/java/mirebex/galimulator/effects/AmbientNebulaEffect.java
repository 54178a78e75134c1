/*
 * Nebula clouds for the ambient background. Each is a large cloud sprite, 2 to 6 units in size,
 * that drifts with the base motion while spinning at its own random rate. About half the clouds
 * get a random tint and are drawn with the colour cloud texture. The rest stay white and use the
 * plain cloud texture. Clouds are drawn only while the ambient nebula option is on.
 */
package mirebex.galimulator.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import game.core.Options;
import game.core.Renderer;

import mirebex.galimulator.GalColor;

public class AmbientNebulaEffect extends AmbientEffect {


    private final TextureRegion itemTexture2;
    private float rotation;

    private final float rotationRate;

    public AmbientNebulaEffect(){
        itemTexture = Renderer.getRegion("cloud.png");
        itemTexture2 = Renderer.getRegion("colorcloud.png");
        size = MathUtils.random(2f, 6f);
        rotation = MathUtils.random(0f, 6.28318548f);
        rotationRate = MathUtils.random(-0.001f, 0.001f);
    }
    @Override
    public void activity() {
        super.activity();
        rotation += rotationRate;
    }

    @Override
    public void draw() {
        if (Options.DRAW_AMBIENT_NEBULA.getValue() == Boolean.TRUE){
            if(color.r == 1){
                Renderer.drawRegionSquare(itemTexture, x, y, size, rotation, color);
            }
            else
            {
                Renderer.drawRegionSquare(itemTexture2, x, y, size, rotation, color);
            }
        }
    }

    @Override
    public GalColor getSuitableColor(float v) {
        // Dividing by four keeps alpha between 0.075 and 0.25, so every cloud stays faint.
        if(MathUtils.randomBoolean(0.5f)){
            return new GalColor(MathUtils.random(0f,1.0f), MathUtils.random(0f, 1f), MathUtils.random(0f, 1f), v/4f);
        }
        else
        {
            return new GalColor(1f, 1f, 1f, v/4f);
        }

    }


}
