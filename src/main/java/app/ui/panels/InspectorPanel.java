/*
 * Shows an Inspectable's EditorOption list as widgets arranged in rows, under header buttons that
 * collapse or expand their group. Collapsed groups are the tooltips listed in the static
 * selectedNames, so collapsing a group affects every inspector panel. A header press only sets
 * dirty; the next layoutChildren then clears the children and runs rebuildItems again.
 * layoutChildren also closes the panel once the entity is no longer alive and rebuilds whenever
 * the entity reports itself invalid. Touch and tap y coordinates are flipped against the panel
 * height before being passed on.
 */
package app.ui.panels;

import java.util.ArrayList;

import app.ui.menu.EditorOption;
import game.core.Inspectable;
import game.core.Renderer.FontKind;
import game.core.Renderer.PatchKind;
import mirebex.galimulator.GalColor;

/** A panel that displays an editable item.  */
public class InspectorPanel extends Widget{
	/**
	 * The options from the most recent rebuild; dispose calls onClosed on each of them.
	 */
	public ArrayList<EditorOption> items;
	/**
	 * Set by a header press and cleared once layoutChildren has rebuilt the children.
	 */
	public boolean dirty = false;
	/**
	 * Tooltips of collapsed groups. It is static, so a group collapsed in one panel is also hidden
	 * in any other panel with the same tooltip.
	 */
	public static ArrayList<String> selectedNames = new ArrayList<>();
	public final Inspectable entity;
	/** Whether to include a titlebar or not. */
	public boolean titled;
	public InspectorPanel(Inspectable entity, boolean titled) {
		this.entity = entity;
		this.titled = titled;
		if(titled) {
			this.color = entity.getTitlebarColor();
			title = entity.getTitle();
		} else{
			// Without a titlebar the panel takes its size from the layout.
			sizeMode = SizeMode.LAYOUT; 
		}
		layout = new RowLayout(camera);
		layout.margin = 3;
		rebuildItems();
	}

	@Override
	public void dispatchScroll(float amountX, float amountY, float worldX, float worldY)
	{
		super.dispatchScroll(amountX, amountY, worldX, worldY);
	}

	@Override
	public void onTouchDown(double x, double y) {
		if(titled) {
			// Converts y so it is measured from the opposite edge of the panel before dispatching.
			y = getHeight() - y;
			super.onTouchDown(x, y);
		} else{
			// Every inspector is a window of its own (Game.showInspector), so an untitled one
			// flips y as well.
			super.onTouchDown(x, getHeight() - y);
		}
	}

	@Override
	public boolean dispatchTap(float x, float y) {
		if(titled) {
			y = getHeight() -y;
			return super.dispatchTap(x, y);
		} else{
			return super.dispatchTap(x, getHeight() - y);
		}
	}

	/**
	 * Rebuilds the child widgets from the entity's items, grouped under headers
	 * that collapse or expand their group when pressed.
	 */
	public final void rebuildItems() {
		String lastGroup = null;
		int span = 0;
		items = entity.getItems();
		for (final EditorOption option : items) {
				// Tooltips are compared by reference. A new header is added whenever the tooltip
				// differs from the previous option's, so options form one group only while they
				// are adjacent.
				if(option.getTooltip() != lastGroup) {
					lastGroup = option.getTooltip();
					layout.reset();
					Button group = new Button(PatchKind.BUTTON3, (int)(innerWidth()*0.9f), 30, option.getTooltip(), FontKind.FRIENDLY, GalColor.BLACK, GalColor.LIGHT_GRAY, 3) {
						@Override
						public void onTouchDown(double x, double y) {
							// Toggles this group between collapsed and expanded; the rebuild
							// happens on the next layout pass.
							if(selectedNames.contains(option.getTooltip())) {
								selectedNames.remove(option.getTooltip());
							} else{
								selectedNames.add(option.getTooltip());
							}
							InspectorPanel.this.dirty = true;
						}
					};

					addChild(group);
					layout.reset();
					span = 0;
				}

				// Options in a collapsed group get no widget, while their header stays visible.
				if (!selectedNames.contains(option.getTooltip())) {
					Widget widget = option.createWidget(false);
					// Starts a new row when the widget would reach the panel width; otherwise it
					// puts a 10 wide spacer before every widget but the first in a row. With width
					// 400 and span 250, a 160 wide widget gives 410 and starts a new row, while a
					// 100 wide one gets a spacer and span becomes 350. Spacer widths are not
					// counted in span.
					if (widget.getWidth()+span >= getWidth()) {
						layout.reset();
						span = 0;
					} else if (span != 0) {
						addChild(new Spacer(10, 0));
					}
					span = widget.getWidth() +span;
					addChild(widget);
				}

		}
		layout.reset();
		// Leaves 10 pixels of empty space after the last row.
		addChild(new Spacer(0, 10));

		layout.arrange();
	}

	@Override
	public void layoutChildren() {
		super.layoutChildren();
		// A dead entity closes the panel, and the method returns without rebuilding.
		if(!entity.isAlive()) {
			fireEvent(WidgetEvent.WIDGET_CLOSED);
			return;
		}
		// The rebuild resets scrolling to the top and fires WIDGET_RESIZED, because the number of
		// widgets, and so the height, may change.
		if(!entity.isValid() || dirty) {
			scrollY = 0;
			clearChildren();
			rebuildItems();
			fireEvent(WidgetEvent.WIDGET_RESIZED);
			dirty = false;
		}
	}

	@Override
	public void dispose() {
		for (EditorOption editorOption : items) {
			editorOption.onClosed();
		}
		super.dispose();
	}

	@Override
	public void draw2() {
		if(titled) {
			drawBackground(GalColor.NEAR_SOLID);
			drawHeader();
		}
		drawHighlight();
	}

	@Override
	public int getHeight() {
		if(titled) {
			// The titled panel adds 40 to the layout padding to make room for the header.
			return layout.getPadding()+40;
		}
		return layout.getPadding();
	}
	
	@Override
	public int getWidth() {
		return entity.getInspectorWidth();
	}
}
