/*
 * Both constructors pass every argument on to TextLabel unchanged and add no behaviour.
 */
package app.ui.panels;

import game.core.Renderer.FontKind;
import game.core.Renderer.PatchKind;
import mirebex.galimulator.GalColor;

/** A TextLabel under another name. */
public class Button extends TextLabel {
	public Button(PatchKind patchKind, int width, int height, String text, FontKind kind, GalColor color, GalColor backColor, int cornerSize) {
		super(patchKind, width, height, text, kind, color, backColor, cornerSize);
	}

	/**
	 * This form names the patch by string, with a patch width, instead of by PatchKind.
	 */
	public Button(String patchKind, int patchWidth, int width, int height, String text, FontKind kind, GalColor color, GalColor backColor, int cornerSize) {
		super(patchKind, patchWidth, width, height, text, kind, color, backColor, cornerSize);
	}
}
