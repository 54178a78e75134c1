/*
 * Handles a tap in the war room's reassign menu. The Done! option just ends it; an advisor row
 * toggles its owner between the target empire and null; a fleet row has its governor pointed at
 * the empire (or cleared) and refreshed. The menu is then reopened to show the change.
 */
package app.ui.panels;

import game.core.Empire;
import game.core.Governor;

public class ChoiceHandler implements ChoiceDialog.Callback {
	public final WarRoom warRoom;
	public final Empire empire;

	public ChoiceHandler(WarRoom warRoom, final Empire target) {
		this.warRoom = warRoom;
		this.empire = target;
	}

	@Override
	public void accept(Object a) {
		if (a.toString().contains("Done!"))
			return;
		WarRoom.ResourceRow row = (WarRoom.ResourceRow)a;
		if (row.resource != null) {
			if (row.resource.owner == this.empire)
				row.resource.owner = null;
			else
				row.resource.owner = this.empire;
		}
		
		if (row.fleet != null) {
			if (this.empire == null)
				row.fleet.governor = null;
			else
				row.fleet.governor = new Governor.EmpireLink(this.empire);
			row.fleet.refresh();
		}
		WarRoom.showAssignMenu(this.warRoom, this.empire);
	}
}
