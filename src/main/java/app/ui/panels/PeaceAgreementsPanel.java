/*
 * Lists every treaty returned by each empire's getNeighbours(true), one PeaceRow per treaty, in a
 * vertical box. If there are none, it shows a single placeholder label instead. The list is
 * rebuilt from scratch on every layoutChildren call, including the one made by the constructor.
 * Each rebuild fires WIDGET_RESIZED so the container can adapt to the new row count.
 */
package app.ui.panels;

import game.core.Empire;
import game.core.GalaxyManager;
import game.core.Renderer;
import game.core.Renderer.FontKind;
import game.core.Treaty;
import mirebex.galimulator.GalColor;

import java.util.Vector;

/** Lists the peace agreements of all empires. */
public class PeaceAgreementsPanel extends Widget{
	public PeaceAgreementsPanel() {
		this.title = "List of peace agreements";
		this.color = GalColor.ORANGE;
		this.layout = new BoxLayout(BoxLayout.Orientation.VERTICAL, camera);
		layoutChildren();
	}

	@Override
	public void layoutChildren() {
		this.clearChildren();
		Vector<Treaty> treaties = new Vector<>();
		for (Empire nation : GalaxyManager.empires) {
			treaties.addAll(nation.getNeighbours(true));
		}
		for (Treaty t : treaties) {
			this.addChild(new PeaceRow(t, true));
		}
		if (treaties.isEmpty()) {
			// The placeholder is 600 wide and one and a half default font sizes tall.
			this.addChild(new TextLabel2("No active diplomacy", 600, (int) (1.5f*Renderer.getDefaultFontSize()), GalColor.WHITE, null, false, FontKind.MONOTYPE_DEFAULT, 1));
		}
		layout.arrange();
		this.fireEvent(WidgetEvent.WIDGET_RESIZED);
	}

	@Override
	public void onTouchDown(double x, double y) {
		// Rows are laid out from the bottom, touches come from the top.
		super.onTouchDown(x, getHeight() - y);
	}

	@Override
	public void draw2() {

		drawBackground(GalColor.NEAR_SOLID);
		drawHighlight();
		drawHeader();
	}

	@Override
	public int getHeight() {
		// The layout padding plus 30 for the header.
		return layout.getPadding() + 30;
	}

	@Override
	public int getWidth() {
		// The width follows the widest row in the layout.
		return layout.getSpan();
	}

}
