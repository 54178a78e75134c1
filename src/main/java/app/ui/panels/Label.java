/*
 * Forwards all eight arguments to TextLabel2 and adds nothing of its own.
 */
package app.ui.panels;

import game.core.Renderer.FontKind;
import mirebex.galimulator.GalColor;

/** A TextLabel2 under another name. */
public class Label extends TextLabel2 {
	public Label(String text, int width, int height, GalColor color, GalColor background, boolean outlined, FontKind font, int spacing) {
		super(text, width, height, color, background, outlined, font, spacing);
	}
}
