/*
 * Shows a label filled with a GalColor and lets a tap replace that color. A touch opens the
 * palette picker and registers a callback. When the picker reports a Color, its red, green and
 * blue values are copied into the shared GalColor, and the next layout pass repaints the label's
 * background with it.
 */
package app.ui.panels;

import com.badlogic.gdx.graphics.Color;

import game.core.GalaxyManager;
import game.core.Renderer.FontKind;

import mirebex.galimulator.GalColor;

/**
 * Button that allows the user to select a color value and apply it to a
 * GalColor reference.
 *
 */
public class ColorPickerButton extends TextLabel2 {

	public final GalColor color3;

	public ColorPickerButton(GalColor color, int width, int height) {
		super("Tap to change color", width, height, GalColor.WHITE, color, false, FontKind.MONOTYPE_SMALL, 1);
		this.color3 = color;
	}

	@Override
	public void onTouchDown(double x, double y) {
		super.onTouchDown(x, y);
		PalettePicker picker = GalaxyManager.showDialog();
		ChoiceDialog.Callback listener = new ChoiceDialog.Callback() {
			@Override
			public void accept(Object value) {
				Color color = (Color)value;
				// Only the three color channels are copied, so alpha stays as it was.
				// regenerateGDXColor runs after all three are set.
				color3.r = color.r;
				color3.g = color.g;
				color3.b = color.b;
				color3.regenerateGDXColor();
			}
		};
		picker.listeners3.add(listener);
	}

	@Override
	public void layoutChildren() {
		background = color3;
	}

}
