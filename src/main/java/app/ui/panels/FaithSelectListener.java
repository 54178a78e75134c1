/*
 * Stores the chosen dialog item as the row empire's religion; items must be Religion values.
 */
package app.ui.panels;

import mirebex.galimulator.Religion;

public class FaithSelectListener implements ChoiceDialog.Callback {
	public final FaithRow row;

	public FaithSelectListener(FaithRow faithRow) {
		row = faithRow;
	}

	@Override
	public void accept(Object item) {
		row.empire.religion = (Religion) item;
	}
}
