/*
 * Draws one religion row at a fixed size. When a religion is set, draw2 outlines the row in the
 * faith's colour and puts its icon at the left. It then writes the text to the right of where the
 * icon sits. religion is not final, so assigning it changes what the next draw shows.
 */
package app.ui.panels;

import game.core.Renderer;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.Religion;

/**
 * A row that names a religion: its icon, then "label: name" in the given colour, on the faith's
 * own colour. A null religion shows "None".
 */
public class ReligionWidget extends Widget {
	public Religion religion;
	public final int width;
	public final int height;
	public final String label;
	public final GalColor textColor;

	public ReligionWidget(Religion religion, int width, int height, String label, GalColor textColor) {
		this.religion = religion;
		this.width = width;
		this.height = height;
		this.label = label;
		this.textColor = textColor;
		sizeMode = SizeMode.LAYOUT;
	}

	@Override
	public void draw2() {
		if (religion != null) {
			Renderer.drawRectOutline(0.1f, 0.1f, width, height, religion.getColor(), true, camera);
			// The icon is a square of side height minus 4, inset 2 pixels. With a height of 40, it
			// is 36 pixels square at (2, 2).
			Renderer.drawRegionWithCamera(Renderer.getRegion(religion.getIcon()), 2, 2, height - 4, height - 4, 0, GalColor.WHITE, false, camera);
		}
		String text = label + ": " + (religion == null ? "None" : religion.getName());
		// Raises the text by half the font size above the row's middle, which centres a single
		// line vertically.
		float textY = height / 2f + Renderer.getFontSize(Renderer.FontKind.FRIENDLY) / 2f;
		// The text starts 4 pixels past a height-wide icon slot and wraps within the remaining
		// width. The slot is left even when religion is null and no icon is drawn.
		Renderer.drawWrappedText(height + 4, textY, width - height - 4, text, textColor, Renderer.FontKind.FRIENDLY, camera, 8);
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
