package app.ui.panels;

import game.core.Icon;

/** A Meter under another name: the flag of an empire, alliance or family. */
public class EmpireIcon extends Meter {
	public EmpireIcon(Icon icon, int width, int height, float border, boolean showPattern) {
		super(icon, width, height, border, showPattern);
	}
}
