/*
 * Builds a panel listing one ship's weapons. Each entry in actor.weapons is mapped through a
 * PlanetLabelFactory tied to this panel, added as a child, and followed by layout.reset so each
 * weapon gets its own row. arrange then sizes the panel.
 */
package app.ui.panels;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.StateActor;

/**
 * Weapon list of one ship: a BatteryLabel per mounted weapon, made by PlanetLabelFactory.
 */
public class Owner extends Widget {
	public final StateActor actor;

	public Owner(StateActor actor) {
		this.actor = actor;
		color = GalColor.ORANGE;
		title = actor.getName();
		layout = new RowLayout(camera);
		layout.margin = 3;
		PlanetLabelFactory factory = new PlanetLabelFactory(this);
		// Each factory result is cast to Widget, so the factory must return widgets for every
		// weapon.
		for (Object label : actor.weapons.stream().map(factory).toArray()) {
			addChild((Widget) label);
			layout.reset();
		}
		layout.arrange();
	}

	@Override
	public void onTouchDown(double x, double y) {
		super.onTouchDown(x, getHeight() - y);
	}

	@Override
	public void draw2() {
		drawBackground(GalColor.NEAR_SOLID);
		drawHeader();
		drawHighlight();
	}

	@Override
	public int getHeight() {
		// With no weapons, only the 30-pixel header plus the layout's padding remains.
		return 30 + layout.getPadding();
	}

	@Override
	public int getWidth() {
		return 406;
	}
}
