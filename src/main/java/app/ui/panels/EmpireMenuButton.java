/*
 * Button on the empire info panel that, on touch, shows a vertical menu of six option entries and
 * a Cancel item whose activation does nothing. Each option keeps this button and reads its empire
 * field when activated, so every entry acts on the empire given to the constructor; the panel
 * argument is not stored.
 */
package app.ui.panels;

import game.core.Empire;
import game.core.GalaxyManager;
import game.core.Renderer;

import java.util.Vector;

import mirebex.galimulator.GalColor;

public class EmpireMenuButton extends TextLabel {
	public final Empire empire;

	public EmpireMenuButton(EmpireInfoPanel panel, Renderer.PatchKind button3, int width, int height, String s, Renderer.FontKind space, GalColor white, GalColor orange, int padding, Empire empire) {
		super(button3, width, height, s, space, white, orange, padding);

		this.empire = empire;
	}

	@Override
	public void onTouchDown(double screenX, double screenY) {
		final Vector<Panel.Item> items = new Vector<>();

		items.add(new LeadersOption(this, "Leaders"));
		items.add(new DynastyOption(this, "Dynasty"));
		items.add(new ClaimantsOption(this, "Claimants"));
		items.add(new AchievementsOption(this, "Achievements"));
		items.add(new DiplomacyOption(this, "Diplomacy"));
		items.add(new FactionsOption(this, "Factions"));
		items.add(new Panel.TextButton("[RED]Cancel[]") {
			@Override
			public void activate() { }
		});
		GalaxyManager.showMenu(items, BoxLayout.Axis.VERTICAL, null);
	}
}
