/*
 * Abstract horizontal row made of a 5-pixel spacer, a 100-wide label reading the text plus a
 * colon, and a value label filling the rest of the width. Subclasses supply getValueText, which is
 * read again on each layout pass.
 */
package app.ui.panels;

import game.core.Renderer;

import util.text.Strings;
import mirebex.galimulator.GalColor;

public abstract class LabeledValueRow extends Widget {
	public int width;
	public int height;

	public LabeledValueRow(String text, int width, int height, Renderer.FontKind font) {
		// This shorter constructor uses black for the value text.
		this(text, width, height, font, GalColor.BLACK);
	}

	public LabeledValueRow(String text, int width, int height, Renderer.FontKind font, GalColor horizontalAlignment) {
		this.width = width;
		this.height = height;
		layout = new BoxLayout(BoxLayout.Axis.HORIZONTAL, camera);
		this.sizeMode = Widget.SizeMode.LAYOUT;
		this.addChild(new Spacer(5, 0));
		this.addChild(new TextLabel2(Strings.concat(text, ":"), 100, height,
				GalColor.WHITE, null, false, Renderer.FontKind.SPACE, 8));
		// The value is read on the first layout pass: a subclass's own fields are not set yet here.
		this.addChild(new TextLabel2("", width - 100, height,
				horizontalAlignment, null, false, font, 8) {
			// Only sets the text; it does not call the superclass layout.
			@Override
			public void layoutChildren() {
				setText(getValueText());
			}
		});
	}

	@Override
	public int getHeight() {
		return height;
	}

	public abstract String getValueText();

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public void draw2() {
		this.drawHighlight();
	}
}
