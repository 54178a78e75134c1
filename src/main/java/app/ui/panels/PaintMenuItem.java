/*
 * The Paint cell of a CultureView row, holding that view and the row's entry. Touching it offers
 * the two paint modes, and the options it creates reach back through these fields to set the
 * view's paint state.
 */
package app.ui.panels;

import game.core.GalaxyManager;
import game.core.Renderer;

import java.util.Vector;

import mirebex.galimulator.GalColor;

public class PaintMenuItem extends TextLabel2 {
	
	public final CultureView cultureView;
	public final CultureView.CultureEntry entry;
	
	public PaintMenuItem(CultureView cultureView, String label, int width, int height, GalColor color,
			GalColor highlight, boolean underline, Renderer.FontKind font, int height2, CultureView.CultureEntry entry) {
		super(label, width, height, color, highlight, underline, font, height2);
		this.cultureView = cultureView;
		this.entry = entry;
	}

	@Override
	public void onTouchDown(double x, double y) {
		// The options are built fresh on each touch, with Closest star first and Multiple stars
		// second.
		Vector<Panel.Item> items = new Vector<Panel.Item>();
		items.add(new ClosestStarOption(this, "Closest star"));
		items.add(new MultipleStarsOption(this, "Multiple stars"));
		GalaxyManager.showOptionsMenu(items,BoxLayout.Axis.VERTICAL, null);
	}
}
