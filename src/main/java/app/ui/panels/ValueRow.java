/*
 * Shows an empire's name in a horizontal row: a single label, 200 wide, in the small monotype
 * font. The row height is 1.2 times the default font size, and its width is the layout span plus
 * 10.
 */
package app.ui.panels;

import game.core.Empire;
import game.core.Renderer;
import game.core.Renderer.FontKind;
import mirebex.galimulator.GalColor;

/**
 * A row showing an empire's name.
 */
public class ValueRow extends Widget{

	public ValueRow(Empire nation){
		sizeMode = SizeMode.LAYOUT;
		layout = new BoxLayout(BoxLayout.Orientation.HORIZONTAL, camera);
		// The label takes the row's height, so it fills the row vertically.
		TextLabel2 name = new TextLabel2(nation.name, 200, getHeight(), GalColor.WHITE, null, false, FontKind.MONOTYPE_SMALL, 8);
		addChild(name);
		layout.arrange();
	}

	@Override
	public void draw2() {
		drawHighlight();
	}

	@Override
	public int getHeight() {
		return (int) (Renderer.getDefaultFontSize()*1.2f);
	}

	@Override
	public int getWidth() {
		return layout.getSpan()+10;
	}
}
