/*
 * Abstract horizontal slider drawn over a text label. A touch or scroll x is mapped linearly onto
 * minValue..maxValue and handed to the subclass through setValue. draw2 places a knob from
 * getValue, and layoutChildren refreshes the caption from getLabel.
 */
package app.ui.panels;

import com.badlogic.gdx.math.MathUtils;

import game.core.Renderer;

import mirebex.galimulator.GalColor;

public abstract class GaugeWidget extends TextLabel2 {
	public final float minValue, maxValue;
	
	public GaugeWidget(float minValue, float maxValue, int width) {
		super("", width, 50, GalColor.WHITE, null, false, Renderer.FontKind.SPACE, 1);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}
	
	public void dispatchScroll(float x, float y, float screenX, float screenY) {
		float val = MathUtils.lerp(minValue, maxValue, screenX / getWidth());
		// Values above 0.98 × maxValue snap to maxValue, so the top end can be reached. With range
		// 0..10 and width 200, screenX 197 gives 9.85, which becomes 10.
		if (val < minValue || val > maxValue) return;
		if (val > maxValue * 0.98) val = maxValue;
		setValue(val);
	}
	
	@Override
	public void onTouchDown(double x, double y) {
		// A touch gets no range check. With a positive maxValue, x past the width lands above
		// maxValue and is snapped back to it, while x below 0 passes through.
		float val = MathUtils.lerp(minValue, maxValue, (float)(x / getWidth()));
		if (val > maxValue * 0.98) val = maxValue;
		setValue(val);
	}

	@Override
	public void layoutChildren() {
		setText(getLabel());
	}
	
	@Override
	public void draw2() {	
		float width = getWidth();
		float value = getValue();
		// Knob x is the value's fraction of the range times the width, truncated to whole pixels.
		// The red and white circles have radii of half and a third of the height.
		double xPos = MathUtils.lerp(0, width, (value - minValue) / (maxValue - minValue));
		
		xPos = (int)xPos;
		
		// Gauge slider
		Renderer.drawCircleWithCamera(xPos, (int)(getHeight() / 2), getHeight() / 2f, GalColor.RED, true, true, camera);
		Renderer.drawCircleWithCamera(xPos, (int)(getHeight() / 2), getHeight() / 3f, GalColor.WHITE, true, true, camera);
		Renderer.drawWrappedText(4, getHeight()/2 + Renderer.getFontSize(font)/2, getWidth(), text, color2, font, camera, spacing);
	}
	
	public abstract float getValue();
	public abstract void setValue(float value);
	public abstract String getLabel();
}
