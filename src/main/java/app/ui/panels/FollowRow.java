/*
 * A settings row that pairs a text label with a checkbox, both bound to one TextOption. Touching
 * either one flips the checkbox and passes the new value to entry.applySetting, so the label and
 * the box stay in step. The height comes from the active mode's row height, and the width is the
 * option's width plus its height, since the checkbox is a square entry.height wide.
 */
package app.ui.panels;

import app.ui.menu.TextOption;

import game.core.ActiveMode;
import game.core.Display;
import game.core.Renderer;

import mirebex.galimulator.GalColor;

public class FollowRow extends Widget {
	
	public final TextOption entry;
	public final CheckBoxButton checkBox;
	
	
	public FollowRow(TextOption entry, boolean shaded){
		this.entry = entry;
		layout = new BoxLayout(BoxLayout.Axis.HORIZONTAL, camera);
		sizeMode = SizeMode.LAYOUT;
		layout.margin = 3;
		TextLabel2 label = new TextLabel2(entry.label, entry.width, getHeight(), GalColor.BLACK, shaded ? GalColor.LIGHT_GRAY: null, false, Renderer.FontKind.FRIENDLY, 8) {
			@Override
			public void onTouchDown(double x, double y) {
				// The label toggles the box itself, because the checkbox's own touch handler is
				// not invoked from here.
				checkBox.checked = !checkBox.checked;
				entry.applySetting(checkBox.checked);
			}
			@Override
			public void layoutChildren() {
				// The text is read again from the option on each layout pass, picking up any
				// change to entry.label.
				setText(entry.label);
			}
		};
		addChild(label);
		checkBox = new CheckBoxButton(entry.height,entry.height, entry.enabled) {
			@Override
			public void onTouchDown(double x, double y) {
				super.onTouchDown(x, y);
				entry.applySetting(checked);
			}
		};
		addChild(checkBox);
		layout.arrange();
	}

	@Override
	public void draw2() {
		drawHighlight();
	}
	
	@Override
	public int getHeight() {
	    return ((ActiveMode) Display.i).rowHeight;
	}
	
	@Override
	public int getWidth() {
		return entry.height + entry.width;
	}
}
