/*
 * Opens a two-entry menu for painting a row's religion onto stars. Either entry stores the
 * religion in the panel's paintReligion and sets paintMode: true for the star closest to the
 * finger, false for all stars in range. It then shows a quest with the panel's panListener, which
 * does the painting while the user drags.
 */
package app.ui.panels;

import java.util.Vector;

import app.ui.panels.Panel.Item;
import app.ui.panels.Panel.TextButton;

import game.core.GalaxyManager;
import game.core.Renderer.FontKind;

import mirebex.galimulator.GalColor;

/**
 * Button that opens a submenu allowing the user to apply paint engine to Stars.
 * Options:
 *  1 - Paint the closest star to a tap. (Continuous)
 *  2 - Paint every Star under your finger. (Continuous)
 */
public class ReligionPaintButton extends TextLabel2 {

	public final ReligionsPanel panel;
	public final ReligionsPanel.ReligionRow row;

	public ReligionPaintButton(ReligionsPanel panel,
            String text,
            int maxWidth,
            int height,
            GalColor textColor,
            GalColor backgroundColor,
            boolean isOutline,
            FontKind kind,
            int textMargin, ReligionsPanel.ReligionRow row) {
		super(text, maxWidth, height, textColor, backgroundColor, isOutline, kind, textMargin);
		this.panel = panel;
		this.row = row;
	}

	@Override
	public void onTouchDown(double screenX, double screenY) {
		Vector<Item> items = new Vector<>();

		items.add(new TextButton("Closest star"){
			@Override
			public void activate() {
				panel.paintMode = true;
				panel.paintReligion = row.religion;
				// Both entries pass the same listener and title; only paintMode differs.
				GalaxyManager.showQuest(panel.panListener, "Paint religion");
			}
		});
		items.add(new TextButton("Multiple stars"){
			@Override
			public void activate() {
				panel.paintMode = false;
				panel.paintReligion = row.religion;
				GalaxyManager.showQuest(panel.panListener, "Paint religion");
			}
		});
		GalaxyManager.showItemMenu(items, Orientation.VERTICAL, null);
	}

}
