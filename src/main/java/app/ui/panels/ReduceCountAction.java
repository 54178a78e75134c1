/*
 * A menu action that lowers the target empire's tech level by one and then reopens the empire menu
 * for the owning panel and that empire.
 */
package app.ui.panels;

import game.core.Empire;

public class ReduceCountAction extends Panel.TextButton {
	
	public final EmpireInfoPanel owner;
	public final Empire target;
	
	public ReduceCountAction(EmpireInfoPanel owner,Object label, Empire target) {
		super(label);
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void activate() {
		target.setTechLevel(target.techLevel - 1);
		EmpireInfoPanel.showEmpireMenu(owner, target);
	}
}
