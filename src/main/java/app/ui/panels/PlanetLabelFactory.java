/*
 * Maps each Battery to a BatteryLabel for the stored owner, captioned with its describe() text at
 * width 400 and default font height; any other input fails the cast.
 */
package app.ui.panels;

import app.combat.Battery;
import game.core.Renderer;
import game.core.Renderer.FontKind;
import mirebex.galimulator.GalColor;

import java.util.function.Function;

public final class PlanetLabelFactory implements Function {
	public final Owner source;

	public PlanetLabelFactory(Owner source) {
		this.source = source;
	}

	@Override
	public Object apply(Object t) {
		return new BatteryLabel(source, ((Battery)t).describe(), 
				400, Renderer.getDefaultFontSize(),
				GalColor.BLACK, null, 
				false, FontKind.FRIENDLY, 8, (Battery)t);
	}
}
