/*
 * Draws a label over a nine-patch background and lightens that background while the label is
 * dragged. The patch comes either from a patch kind or from a named region with equal insets on
 * all four sides.
 */
package app.ui.panels;

import com.badlogic.gdx.graphics.g2d.NinePatch;

import game.core.Renderer;
import game.core.Renderer.FontKind;
import game.core.Renderer.PatchKind;
import mirebex.galimulator.GalColor;

public class TextLabel extends LabelWidget {
	
	public GalColor savedColor = null;
	public NinePatch patch;
	
	public TextLabel(PatchKind patchKind, int width, int height, String text, FontKind kind,
			GalColor color, GalColor backColor, int cornerSize) {
		super(null, width, height, text, kind, color, backColor, cornerSize);
		this.patch = patchKind.patch;
	}

	public TextLabel(String patchKind, int patchWidth, int width, int height, String text, FontKind kind,
			GalColor color, GalColor backColor, int cornerSize) {
		super(null, width, height, text, kind, color, backColor, cornerSize);
		this.patch = new NinePatch(Renderer.getRegion(patchKind), patchWidth, patchWidth, patchWidth, patchWidth);
	}

	@Override
	public void drawIcon() {
		// The patch spans the full width but only the fixed height.
		Renderer.drawPatch(patch, 0, 0, this.getWidth(), this.fixedHeight, backColor, camera);
	}

	@Override
	public void draw2() {
		super.draw2();
	}

	@Override
	public String getTitle2() {
		return this.text;
	}

	@Override
	public void setDragging(boolean dragging) {
		if (dragging) {
			if (this.backColor != null) {
				savedColor = this.backColor;
				// A copy is changed so that the saved colour stays as it was. Near-white colours,
				// with a channel sum above 2.95, become orange; others gain 0.3 per channel, for
				// example 0.2/0.4/0.6 becomes 0.5/0.7/0.9.
				GalColor tmp = new GalColor(this.backColor);
				if (tmp.r+tmp.g+tmp.b > 2.95) {
					tmp = GalColor.ORANGE;
				} else {
					tmp.r = (float) (tmp.r + 0.3);
					tmp.g = (float) (tmp.g + 0.3);
					tmp.b = (float) (tmp.b + 0.3);
				}
				tmp.regenerateGDXColor();
				this.backColor = tmp;
			}
		} else {
			if (savedColor != null) {
				this.backColor = savedColor;
				savedColor = null;
			}
		}
	}
	

}
