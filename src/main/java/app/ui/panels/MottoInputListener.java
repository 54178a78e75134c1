/*
 * Stores text entered for the motto in the row empire's uniqueKey field; cancelling leaves the
 * current value unchanged.
 */
package app.ui.panels;

import com.badlogic.gdx.Input;

public class MottoInputListener implements Input.TextInputListener {
	public final MottoRow row;

	public MottoInputListener(MottoRow mottoRow) {
		row = mottoRow;
	}

	@Override
	public void input(String text) {
		row.empire.uniqueKey = text;
	}

	@Override
	public void canceled() {

	}
}
