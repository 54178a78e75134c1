/*
 * Lists one RelationPanel per empire that the given empire has contact with, with each row
 * centred. Every layout pass clears and rebuilds the list. Once the empire is dead, the panel
 * fires a close event instead.
 */
package app.ui.panels;

import game.core.Empire;
import game.core.Game;

import util.text.Strings;
import mirebex.galimulator.GalColor;

public class DiplomacyView extends Widget {
	public final Empire empire;

	public DiplomacyView(Empire empire) {
		this.empire = empire;
		layout = new RowLayout(camera);
		((RowLayout) layout).margin = 4;
		((RowLayout) layout).span = 1;
		title = Strings.builder("Diplomacy of ")
			.append(empire.name)
			.toString();
		color = empire.getEffectiveColor();
		populateContacts();
	}

	public final void populateContacts() {
		// A dead empire gets no rows; the close event is fired and the method returns.
		if (!empire.isAlive()) {
			fireEvent(Widget.WidgetEvent.WIDGET_CLOSED);
			return;
		}

		for (Empire other : Game.empires) {
			if (empire.hasContact(other)) {
				addChild(new RelationPanel(other, true));
			}
		}

		layout.arrange();
	}

	@Override
	public int getHeight() {
		return 40 + layout.getPadding();
	}

	@Override
	public int getWidth() {
		return 800;
	}

	@Override
	public void onTouchDown(double x, double y) {
		super.onTouchDown(x, getHeight() - y);
	}

	@Override
	public void layoutChildren() {
		// Rebuilding here keeps the list in step with contacts gained or lost since the last pass.
		clearChildren();
		populateContacts();
	}

	@Override
	public void draw2() {
		this.drawBackground(GalColor.NEAR_SOLID);
		this.drawHeader();
		this.drawHighlight();
	}
}
