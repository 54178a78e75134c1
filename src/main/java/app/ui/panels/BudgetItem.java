/*
 * A text button that applies the BALANCE policy, passing null, whenever activated.
 */
package app.ui.panels;

import game.core.Entity;

public class BudgetItem extends Panel.TextButton {
	public BudgetItem(Target t, Object obj) {
		super(obj);
	}

	@Override
	public void activate() {
			Entity.Policy.BALANCE.apply(null);
	}
}
