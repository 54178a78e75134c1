/*
 * Religion row that, after the default touch handling, lets sandbox users without a player empire
 * choose a new faith. Every Religion constant is offered, and a FaithSelectListener attached to
 * the dialog applies the choice to this row's empire; no listener is added when no dialog is
 * returned.
 */
package app.ui.panels;

import game.core.Empire;
import game.core.GalaxyManager;

import java.util.ArrayList;
import java.util.Arrays;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.Religion;

public class FaithRow extends ReligionWidget {
	public final Empire empire;

	public FaithRow(EmpireInfoPanel empireInfoPanel, Religion religion, int width, int height, String s, GalColor black, Empire empire) {
		super(religion, width, height, s, black);
		this.empire = empire;
	}

	@Override
	public void onTouchDown(double screenX, double screenY)
	{
		super.onTouchDown(screenX, screenY);

		if ((GalaxyManager.sandboxMode && !GalaxyManager.playerState.hasEmpire()))
		{
			ArrayList<Object> entries = new ArrayList<>();
			entries.addAll(Arrays.asList(Religion.values()));
			ChoiceDialog dialog = GalaxyManager.showChoiceDialog("Change of heart", "Choose the new faith for this empire", entries, 0, null, true);
			if (dialog != null)
			{
				ChoiceDialog.Callback listener = new FaithSelectListener(this);
				dialog.listeners2.add(listener);
			}
		}
	}
}
