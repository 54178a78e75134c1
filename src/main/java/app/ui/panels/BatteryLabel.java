package app.ui.panels;

import app.combat.Battery;
import game.core.Renderer.FontKind;
import mirebex.galimulator.GalColor;

/**
 * A text label for one weapon of a ship's weapon list; its text follows the weapon's description,
 * so it switches between ready and hot as the weapon fires.
 */
public class BatteryLabel extends TextLabel2 {
	public final Owner source;
	public final Battery battery;

	public BatteryLabel(Owner source, String text, int width, int height, GalColor color, GalColor background, boolean outlined, FontKind font, int spacing, Battery battery) {
		super(text, width, height, color, background, outlined, font, spacing);
		this.source = source;
		this.battery = battery;
	}

	@Override
	public void layoutChildren() {
		setText(battery.describe());
	}
}
