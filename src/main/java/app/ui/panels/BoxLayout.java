package app.ui.panels;

import com.badlogic.gdx.graphics.Camera;

/**
 * Places children one after the other along one axis: left to right, or top to bottom. The cross
 * size is the largest child; span 1 centres each child across the axis.
 */
public class BoxLayout extends WidgetLayout {
	public final Axis axis;
	public int width;
	public int height;

	public BoxLayout(Axis axis, Camera camera) {
		super(camera);
		this.axis = axis;
	}

	@Override
	public void relayout() {
		children.clear();
	}

	@Override
	public int getPadding() {
		return height;
	}

	@Override
	public int getSpan() {
		return width;
	}

	/**
	 * Pads the children so far with a spacer up to size i along the axis; it is never negative.
	 */
	@Override
	public void setSpan(int i) {
		int sum = 0;
		for (Widget widget : children) {
			sum += (axis == Axis.HORIZONTAL ? widget.getWidth() : widget.getHeight()) + margin + spacing;
		}

		int padding = Math.max(0, i - sum);
		if (axis == Axis.HORIZONTAL) {
			addChild(new Spacer(padding, 0));
		} else {
			addChild(new Spacer(0, padding));
		}
	}

	@Override
	public void arrange() {
		// Margin and spacing together pad the box on every side and separate the children. The
		// cross size is the largest child.
		int pad = margin + spacing;
		int cross = 0;
		int length = pad;
		for (Widget widget : children) {
			widget.setCamera(camera);
			widget.layoutChildren();
			if (axis == Axis.HORIZONTAL) {
				cross = Math.max(cross, widget.getHeight());
				length += widget.getWidth() + pad;
			} else {
				cross = Math.max(cross, widget.getWidth());
				length += widget.getHeight() + pad;
			}
		}

		if (axis == Axis.HORIZONTAL) {
			width = length;
			height = cross + pad * 2;
		} else {
			width = cross + pad * 2;
			height = length;
		}

		// y grows upward, so a vertical box puts its first child at the top.
		int pos = axis == Axis.HORIZONTAL ? pad : height - pad;
		for (Widget widget : children) {
			if (axis == Axis.HORIZONTAL) {
				int y = pad + (span == 1 ? (cross - widget.getHeight()) / 2 : 0);
				placeChild(widget, pos, y);
				pos += widget.getWidth() + pad;
			} else {
				pos -= widget.getHeight();
				int x = pad + (span == 1 ? (cross - widget.getWidth()) / 2 : 0);
				placeChild(widget, x, pos);
				pos -= pad;
			}
		}
	}

	public static enum Axis {
		HORIZONTAL,
		VERTICAL;
	}

	/**
	 * The axes under their other name.
	 */
	public static interface Orientation {
		Axis HORIZONTAL = Axis.HORIZONTAL;
		Axis VERTICAL = Axis.VERTICAL;
	}
}
