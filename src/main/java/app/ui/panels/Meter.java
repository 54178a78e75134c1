package app.ui.panels;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import game.core.Icon;
import game.core.Renderer;

import java.util.Vector;

import mirebex.galimulator.FlagItem;
import mirebex.galimulator.GalColor;

/**
 * Shows an icon's flag: a square field in the primary colour inside a frame in the secondary
 * colour, with the flag's shapes (the pattern) on top when they are shown. The square is as
 * large as the widget allows.
 */
public class Meter extends Widget {
	public final GalColor primary;
	public final GalColor secondary;
	public final Vector<FlagItem> pattern;
	public final int width;
	public final int height;
	/**
	 * Thickness of the frame.
	 */
	public final float border;
	public final boolean showPattern;
	/**
	 * Side of the square that draw2 fills.
	 */
	public float size;
	/**
	 * Where draw2 puts the square's lower left corner.
	 */
	public float x = 0;
	public float y = 0;
	/**
	 * The region the field and frame are drawn with; nothing is drawn while it is null.
	 */
	public TextureRegion image;

	public Meter(Icon icon, int width, int height, float border, boolean showPattern) {
		this(icon.getColor(), icon.getSecondaryColor(), icon.getFlagItems(), width, height, border, showPattern);
	}

	/**
	 * A flag of the size of a family meter (Family.createMeter).
	 */
	public Meter(GalColor primary, GalColor secondary, Vector<FlagItem> pattern, float border, boolean showPattern) {
		this(primary, secondary, pattern, 30, 30, border, showPattern);
	}

	public Meter(GalColor primary, GalColor secondary, Vector<FlagItem> pattern, int width, int height, float border, boolean showPattern) {
		this.primary = primary;
		this.secondary = secondary;
		this.pattern = pattern;
		this.width = width;
		this.height = height;
		this.border = border;
		this.showPattern = showPattern;
		this.size = Math.min(width, height);
		this.image = Renderer.whiteSquare;
		sizeMode = SizeMode.LAYOUT;
	}

	/**
	 * Draws the flag as a square of the given side with its lower left corner at (x, y), in this
	 * widget's camera.
	 */
	public void draw(float x, float y, float size, boolean showPattern) {
		if (image == null) {
			return;
		}
		// Drawn around the centre, so the main camera and the panel cameras place it alike.
		float cx = x + size / 2;
		float cy = y + size / 2;
		Renderer.drawRegionWithCamera(image, cx, cy, size, size, 0, secondary, true, camera);
		float inner = Math.max(0, size - border * 2);
		Renderer.drawRegionWithCamera(image, cx, cy, inner, inner, 0, primary, true, camera);
		if (showPattern && pattern != null) {
			for (FlagItem item : pattern) {
				item.draw(x + border, y + border, inner, camera);
			}
		}
	}

	/**
	 * Draws the flag at (x, y) at scale times its own size, for example in world units on the map.
	 */
	public void drawAt(float x, float y, float scale, boolean showPattern) {
		draw(x, y, size * scale, showPattern);
	}

	@Override
	public void draw2() {
		draw(x, y, size, showPattern);
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getWidth() {
		return width;
	}
}
