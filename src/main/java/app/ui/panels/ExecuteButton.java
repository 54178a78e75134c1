/*
 * Button whose activation opens the specials dialog for the empire info panel it belongs to.
 */
package app.ui.panels;

public class ExecuteButton extends Panel.TextButton {
	public final EmpireInfoPanel panel;

	public ExecuteButton(EmpireInfoPanel panel, Object label) {
		super(label);
		this.panel = panel;
	}

	@Override
	public void activate() {
		EmpireInfoPanel.showSpecialsDialog(panel);
	}
}
