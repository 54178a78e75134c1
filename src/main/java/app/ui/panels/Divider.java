package app.ui.panels;

import game.core.Renderer;

import mirebex.galimulator.GalColor;

/**
 * A horizontal rule across a column of widgets: a 2-pixel line through the middle of a 16-pixel
 * strip, white when bright and gray otherwise.
 */
public class Divider extends Widget {
	public final int width;
	public final boolean bright;

	public Divider(int width, boolean bright) {
		this.width = width;
		this.bright = bright;
		sizeMode = SizeMode.LAYOUT;
	}

	@Override
	public void draw2() {
		Renderer.drawRectOutline(0.1f, getHeight() / 2 - 1, width, getHeight() / 2 + 1, bright ? GalColor.WHITE : GalColor.GRAY, true, camera);
	}

	@Override
	public int getHeight() {
		return 16;
	}

	@Override
	public int getWidth() {
		return width;
	}
}
