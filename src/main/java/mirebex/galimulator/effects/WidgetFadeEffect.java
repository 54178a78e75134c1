/*
 * Snapshot-and-fade animation for a UI widget. The constructor renders the widget once into an
 * offscreen framebuffer through a temporary camera aligned to the widget's local origin, then
 * restores the widget's own camera. Each activity tick lowers energy by 4 and grows offset. draw
 * paints the snapshot with a screen-space SpriteBatch, enlarged by offset and faded by energy.
 * isAlive frees the framebuffer and batch once energy runs out, so neither can be used after it
 * returns false.
 */
package mirebex.galimulator.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Matrix4;

import game.core.Dockable;
import game.core.Renderer;
import app.ui.panels.Widget;

import mirebex.galimulator.GalColor;

public class WidgetFadeEffect extends Dockable {
    public int offset = 0;
    public Widget widget;
    public FrameBuffer buffer;
    public SpriteBatch batch;
    private int energy;
    private final GalColor color;

    public WidgetFadeEffect(Widget widget, int offsetX, int offsetY) {
        this.widget = widget;
        // The position comes from the mouse pointer at creation: x is divided by the aspect ratio,
        // y is flipped to count from the bottom and scaled to screen height, and both are shifted
        // by the given offsets.
        x = Gdx.input.getX()/Renderer.getAspectRatio() - offsetX;
        y = (1 - (float)Gdx.input.getY()/ Gdx.graphics.getHeight()) *Renderer.getScreenHeight() - offsetY;

        color = new GalColor(1,1,1,1);

        // Each size is clamped to at least 1, so a widget of zero width or height still gets a
        // framebuffer.
        buffer = new FrameBuffer(Pixmap.Format.RGBA8888, Math.max(1, widget.getWidth()), Math.max(widget.getHeight(), 1), true);

        Camera c = widget.camera;

        OrthographicCamera sample = new OrthographicCamera(widget.getWidth(), widget.getHeight());
        sample.translate(widget.getWidth()/2, widget.getHeight()/2,0);
        sample.update();

        // The temporary camera is centred on half the widget's size, so the widget's local 0,0
        // lands on the framebuffer's corner; the original camera is saved in c and put back after
        // rendering.
        widget.setCamera(sample);

        batch = new SpriteBatch();

        Matrix4 projection = new Matrix4();
        // This is a y-down projection over the whole screen, which matches the flipped y that draw
        // passes to the batch.
        projection.setToOrtho2D(0, Renderer.getScreenHeight(), Renderer.getScreenWidth(), -Renderer.getScreenHeight());
        batch.setProjectionMatrix(projection);

        // Render the widget once into the framebuffer
        buffer.begin();

        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        widget.draw2();
        buffer.end();

        widget.setCamera(c);

        energy = 100;
    }

    @Override
    public void activity() {
        energy = energy - 4;

        // offset is an int, so each addition is truncated. On the first tick energy is 96 and 0.5
        // / 0.04 - 0.1 = 12.4 is added, giving 12; at energy 0 only 0.4 is added, which truncates
        // to nothing.
        offset += 0.5f/((100-energy)/100f) - 0.1f;

        color.a = (float)energy/100;
        color.regenerateGDXColor();
    }

    @Override
    public void draw() {
        float aspect = (float)widget.getWidth()/widget.getHeight();

        batch.begin();
        batch.setColor(color.getGDXColor());
        // Width grows by offset times the aspect ratio and height by offset, and the origin moves
        // back by half of each, so the snapshot expands about its centre; y is flipped for the
        // y-down projection.
        batch.draw(buffer.getColorBufferTexture(), getX() - (0.5f * offset*aspect), Renderer.getScreenHeight() + 1 - getY() - widget.getHeight() - 0.5f*offset, widget.getWidth()+(offset)*aspect, widget.getHeight() +(offset));
        batch.end();
    }

    public boolean showInForeground() {
        return true;
    }

    @Override
    public boolean isAlive() {
        // This disposes the framebuffer and batch the first time it sees energy used up; it must
        // not be called again after returning false, since the fields are then null.
        if (energy <= 0) {
            buffer.dispose();
            buffer = null;

            batch.dispose();
            batch = null;

            return false;
        } else {
            return true;
        }
    }
}
