package app.ui.panels;

import game.core.ConfigHolder;
import game.core.Empire;
import game.core.GalaxyManager;
import game.core.Renderer;

import util.text.Strings;

public class MottoRow extends LabeledValueRow {
	public final Empire empire;

	public MottoRow(EmpireInfoPanel empireInfoPanel, String motto, int width, int height, Renderer.FontKind friendly, Empire empire) {
		super(motto, width, height, friendly);
		this.empire = empire;
	}

	@Override
	public void onTouchDown(double screenX, double screenY) {
		// Opens a text prompt with an empty default; the result goes through MottoInputListener.
		GalaxyManager.requestTextInput(new MottoInputListener(this), "Enter new motto", "", ConfigHolder.getInputHint());
	}

	@Override
	public String getValueText() {
		// Shows uniqueKey wrapped in double quotes. The row's constructor asks before the empire is
		// set; the text is read again on every layout.
		if (empire == null) {
			return "";
		}
		return Strings.appendAndFinish(Strings.startBuilder("\""), empire.uniqueKey, "\"");
	}
}
