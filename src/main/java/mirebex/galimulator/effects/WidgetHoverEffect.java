/*
 * A foreground effect that appears at the mouse position, offset by the given amounts, and draws a
 * white strip beside a widget. Its alpha pulses and fades as energy runs down. Each activity call
 * takes 4 energy, so a fresh or boosted effect lasts 25 calls. Once energy reaches zero, isAlive
 * releases the frame buffer and batch and reports the effect dead.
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

import app.ui.panels.Widget;
import game.core.Dockable;
import game.core.Renderer;

import mirebex.galimulator.GalColor;

public class WidgetHoverEffect extends Dockable {
	public int offset = 0;

	public Widget widget;
	private final GalColor color;

    public FrameBuffer buffer;
    public SpriteBatch batch;

    private int energy;
	
	public WidgetHoverEffect(Widget widget, int xOffset, int yOffset) {
		this.widget = widget;
		
		// Mouse X is scaled by the renderer's aspect ratio. Gdx reports mouse Y from the top, so
		// it is turned into a bottom-up fraction before scaling by screen height. For example,
		// mouse Y 0 on a 600-pixel window gives fraction 1.0, so y becomes the screen height minus
		// yOffset.
		x = Gdx.input.getX() / Renderer.getAspectRatio() - xOffset;
		y = (1.0f - (float) Gdx.input.getY() / (float) Gdx.graphics.getHeight()) * Renderer.getScreenHeight() - yOffset;
		
		color = new GalColor(1.0f, 1.0f, 1.0f, 1.0f);

        // The size is clamped to at least 1 by 1, so a widget with zero width or height still gets
        // a valid buffer.
        buffer = new FrameBuffer(Pixmap.Format.RGBA8888,
        		Math.max(1, widget.getWidth()),
        		Math.max(widget.getHeight(), 1), true);
        Camera oldCamera = widget.camera;

        // The widget's camera is swapped only while the buffer is cleared and is restored
        // afterwards, so the widget keeps rendering with its own camera.
        Camera newCamera = new OrthographicCamera(widget.getWidth(), widget.getHeight());
        newCamera.translate(widget.getWidth() / 2, widget.getHeight() / 2, 0.0f);
        newCamera.update();
        
        widget.setCamera(newCamera);
        
        batch = new SpriteBatch();
        Matrix4 m = new Matrix4();
        // A y origin at screen height with a negative height makes y grow downward, with 0 at the
        // top of the screen.
        m.setToOrtho2D(0, Renderer.getScreenHeight(), Renderer.getScreenWidth(), -Renderer.getScreenHeight());
        batch.setProjectionMatrix(m);

        buffer.begin();
        Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        buffer.end();

        widget.setCamera(oldCamera);
        
        energy = 100;
	}
	
	@Override
	public void activity() {
		energy -= 4;
		offset++;
		
		// Pulsing alpha that fades out as the energy runs down
		color.a = (energy/100.0f) * (float) (0.5f + Math.sin(offset / 100.0f) / 2.0f);
		color.regenerateGDXColor();
	}
	
	/**
	 * Only energy is reset, not offset, so the pulse keeps its phase while the effect lives
	 * another 25 ticks.
	 */
	public void boost() {
		energy = 100;
	}
	

	@Override
	public void draw() {
		batch.begin();
		batch.setColor(color.getGDXColor());
		// The y position is flipped against the screen height to match the projection set in the
		// constructor. The strip is 20 wide and 4 taller than the widget.
		batch.draw(buffer.getColorBufferTexture(), getX(), Renderer.getScreenHeight() + 1 - getY() - widget.getHeight(), 20.0f, (float) (widget.getHeight() + 4));
		batch.end();
	}

	@Override
	public boolean isAlive() {
		if (energy <= 0) {
			// The null check makes the disposal happen once, however often isAlive is called after
			// death.
			if (buffer != null) {
				buffer.dispose();
				buffer = null;
				
				batch.dispose();
				batch = null;
				
			}
			return false;
		}
		return true;
	}

	@Override
	public boolean showInForeground() {
		return true;
	}
}
