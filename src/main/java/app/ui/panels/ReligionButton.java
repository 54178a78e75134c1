package app.ui.panels;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.Religion;

/** A ReligionWidget under another name, used as a button that subclasses give a tap action. */
public class ReligionButton extends ReligionWidget {
	public ReligionButton(Religion religion, int width, int height, String label, GalColor textColor) {
		super(religion, width, height, label, textColor);
	}
}
