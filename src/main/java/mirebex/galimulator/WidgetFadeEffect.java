/*
 * Renders a snapshot of a widget into an offscreen frame buffer once, then draws it near the mouse
 * cursor each frame while it grows and fades. The constructor swaps in a camera sized to the
 * widget, draws the widget into the buffer and then restores the old camera. Activity lowers
 * energy by 4 and enlarges the offset. Once energy is spent, isAlive disposes of the buffer and
 * the batch.
 */
package mirebex.galimulator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Matrix4;

/**
 * Draw a growing, fading copy of a widget near the mouse cursor.
 *
 */
public class WidgetFadeEffect extends Effect {
    int offset = 0;

    mirebex.galimulator.g.Widget w;
    private final Colour color;
    FrameBuffer buffer;
    SpriteBatch batch;
    private int energy;

    public WidgetFadeEffect(mirebex.galimulator.g.Widget w,
                            int offsetx, int offsety) {
        this.w = w;
        // Converts the mouse point to renderer units, flipping y because input y grows downward,
        // then moves it back by the given offsets.
        x = Gdx.input.getX() / Renderer.getScale() - offsetx;
        y = Renderer.getHeight() * (1f - (float) Gdx.input.getY()
                / (float) Gdx.graphics.getHeight()) - offsety;

        color = new Colour(1f, 1f, 1f, 1f);

        buffer = new FrameBuffer(Pixmap.Format.RGBA8888,
                Math.max(1, w.getWidth()), Math.max(w.getHeight(), 1), true);

        Camera old = w.camera;
        OrthographicCamera cam = new OrthographicCamera(w.getWidth(),
                w.getHeight());
        // Shifting the camera by half the widget size makes its view cover 0 to width and 0 to
        // height, matching the buffer.
        cam.translate(w.getWidth() / 2, w.getHeight() / 2, 0);
        cam.update();
        w.setCamera(cam);
        batch = new SpriteBatch();
        Matrix4 matrix = new Matrix4();
        // The negative height flips the y axis.
        matrix.setToOrtho2D(0, Renderer.getHeight(), Renderer.getWidth(),
                -Renderer.getHeight());
        batch.setProjectionMatrix(matrix);
        buffer.begin();
        // Clearing to transparent black keeps any area the widget does not paint see-through.
        Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        w.draw();
        buffer.end();
        w.setCamera(old);

        energy = 100;
    }

    public void draw() {
        float aspect = (float) w.getWidth() / w.getHeight();

        batch.begin();
        batch.setColor(color.toGdxColor());

        // The rectangle is widened by offset times aspect and heightened by offset, then shifted
        // back by half of each, so it grows about its centre.
        batch.draw((Texture) buffer.getColorBufferTexture(), getX() - offset
                * 0.5f * aspect, Renderer.getHeight() + 1 - getY()
                - w.getHeight() - offset * 0.5f, w.getWidth() + (offset) * aspect,
                w.getHeight() + (offset));

        batch.end();
    }

    /**
     * When the widget fades it becomes larger.
     */
    public void activity() {
        energy -= 4;
        // Each tick adds 0.5 divided by the fraction of energy spent, minus 0.1. After the first
        // tick, energy 96 gives 0.5/0.04 - 0.1 = 12.4, which truncates to 12 because offset is an
        // int; later ticks add less.
        offset += 0.5f / ((100 - energy) / 100f) - 0.1f;
        color.a = energy / 100f;
        color.clamp();
    }

    public boolean isAlive() {
        // The buffer and batch are released and nulled as soon as energy runs out, so draw cannot
        // be called after isAlive returns false.
        if (energy <= 0) {
            buffer.dispose();
            buffer = null;
            batch.dispose();
            batch = null;
            return false;
        }
        return true;
    }

    public boolean showInForeground() {
        return true;
    }
}
