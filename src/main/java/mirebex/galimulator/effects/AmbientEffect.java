/*
 * Base class for background particles that drift left across a fixed view 16 units wide,
 * restarting past the right edge once fully off the left. One static camera, built by the first
 * constructor from the screen's aspect ratio, serves every instance.
 */
package mirebex.galimulator.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;

import game.core.Dockable;

import mirebex.galimulator.GalColor;

public abstract class AmbientEffect extends Dockable {

    public GalColor color;
    public float size;

    private float speed;

    public static Camera ourCamera;


    public AmbientEffect(){
        reset();
        x = (float) (Math.random() * 16f) - 8f;

        if (ourCamera == null){
            float borgerfirum = (float) Gdx.graphics.getWidth() / (float) Gdx.graphics.getHeight();

            // At 1920 by 1080 the ratio is about 1.78, which gives a view 9 units high, the same
            // span that reset picks y from.
            ourCamera = new OrthographicCamera(16, 16 / borgerfirum);
            ourCamera.update();
        }
    }

    private void reset() {
        y = (float) (Math.random() * 9f) - 4.5f;
        x = size + 8F;
        // Clamping to 0.3 gives speeds of 0.0006 to 0.002 units per tick. In the base colour,
        // slower particles are also fainter.
        float amount = Math.max((float) Math.random(), 0.3f);
        speed = (amount/500f);
        color = getSuitableColor(amount);
    }

    @Override
    public void activity() {
        x -= speed;

        if (x + size < -8f) reset();

    }

    public GalColor getSuitableColor(float v) {
        return new GalColor(1, 1, 1, v);
    }

    @Override
    public boolean isAlive() {
        return true;
    }

    @Override
    public boolean showInBackground(){
        return true;
    }

    @Override
    public boolean useFixedCamera() {
        return true;
    }
}
