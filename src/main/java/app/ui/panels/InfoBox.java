/*
 * Shows a message on one label for a few layout passes, then shrinks to 1x1 and stops drawing.
 * setText arms a countdown of 5, and each layoutChildren call lowers it by one. Once it reaches
 * zero, every pass fires WIDGET_RESIZED.
 */
package app.ui.panels;

import com.badlogic.gdx.graphics.g2d.NinePatch;

import game.core.Renderer;

import mirebex.galimulator.GalColor;

public class InfoBox extends Widget {
	public final TextWidget messageLabel;
	public String text;
	public int framesLeft;

	public InfoBox(String text) {
		super();
		this.layout = new BoxLayout(BoxLayout.Axis.VERTICAL, camera);
		messageLabel = new Button("specialsbox.png", 5, 400, 150, "", Renderer.FontKind.FRIENDLY, GalColor.WHITE, GalColor.DARK_ORANGE, 10);
		addChild(messageLabel);
		setText("I am your friendly information text box.");

		// Overrides the 5 set by the default setText, so without a text argument the box collapses
		// after one pass; non-null text re-arms it to 5.
		framesLeft = 1;

		new NinePatch(Renderer.getRegion("specialsbox.png"), 5, 5, 5, 5);

		if (text != null)
			setText(text);

	}

	@Override
	public void layoutChildren() {
		super.layoutChildren();

		if (framesLeft > 0) {
			framesLeft--;
		}
		if (framesLeft == 0) {
			fireEvent(WidgetEvent.WIDGET_RESIZED);
		}
		pressed = false;
	}

	@Override
	public void draw2() {
		if (framesLeft > 0)
			drawHighlight();
	}

	@Override
	public int getHeight() {
		// A countdown of 0 reports 1x1 instead of the content size.
		return framesLeft > 0 ? layout.getContentHeight() : 1;
	}

	@Override
	public int getWidth() {
		return framesLeft > 0 ? layout.getContentWidth() : 1;
	}

	@Override
	public boolean isClosed() {
		return true;
	}

	public void setText(String text) {
		this.text = text;
		messageLabel.setText(text);
		framesLeft = 5;
		fireEvent(WidgetEvent.WIDGET_RESIZED);
		pressed = true;
		layout.arrange();
	}
}
