/*
 * Layout that groups widgets into rows and places them row by row: left-aligned, or centred when
 * span is 1. reset starts a new row at the front of rows, and addChild appends to that front row,
 * so the row started last is placed first. arrange records the widest row as width and the stacked
 * height as height, which getSpan and getPadding return.
 */
package app.ui.panels;

import com.badlogic.gdx.graphics.Camera;

import java.util.Vector;

public class RowLayout extends WidgetLayout {
	public int width;
	public int height;
	public Vector<Vector<Widget>> rows = new Vector<>();

	public RowLayout(Camera camera) {
		super(camera);
		reset();
	}

	@Override
	public void addChild(Widget child) {
		children.add(child);
		rows.firstElement().add(child);
	}

	@Override
	public void relayout() {
		children.clear();
		rows = new Vector<>();
		this.reset();
	}

	@Override
	public int getPadding() {
		return height;
	}

	@Override
	public int getSpan() {
		return width;
	}

	@Override
	public void setSpan(int i) {
		int sum = 0;
		for (Widget widget : rows.firstElement()) {
			sum += widget.getWidth() + margin + spacing;
		}

		// Pads the front row up to i: a row summing 420 with i = 500 gets an 80-wide spacer, and a
		// row already past i gets 0.
		int paddingWidth = Math.max(0, i - sum);
		addChild(new Spacer(paddingWidth, 0));
	}

	@Override
	public void arrange() {
		int y = margin;

		width = 0;
		height = 0;
		int mostRowItems = 0;

		for (Vector<Widget> row : rows) {
			int sum = 0;
			for (Widget widget : row) {
				sum += widget.getWidth() + margin + spacing;
			}

			mostRowItems = Math.max(mostRowItems, sum);
		}

		this.width = mostRowItems;

		for (Vector<Widget> row : rows) {
			int x;
			// span 1 centres each row
			if (span == 1) {
				int rowWidth = 0;
				for (Widget widget : row) {
					rowWidth += widget.getWidth() + margin + spacing;
				}

				// Example: with a widest row of 300, this row at 200 and margin 3, x = 3 + 50 =
				// 53.
				x = margin + (width - rowWidth) / 2;
			} else {
				x = margin;
			}

			int h = 0;
			for (Widget widget : row) {
				widget.setCamera(camera);
				widget.layoutChildren();
				placeChild(widget, x, y);
				x += widget.getWidth() + margin + spacing;
				h = Math.max(h, widget.getHeight());
			}

			y += h + margin + spacing;
		}

		height = y;
	}

	@Override
	public void reset() {
		rows.insertElementAt(new Vector<Widget>(), 0);
	}
}
