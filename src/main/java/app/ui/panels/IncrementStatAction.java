package app.ui.panels;

import game.core.Empire;

/**
 * An action item that increments the specified empire's technology level when activated.
 */
public class IncrementStatAction extends Panel.TextButton {
    public final EmpireInfoPanel panel;
    public final Empire empire;

    public IncrementStatAction(EmpireInfoPanel panel, Object setting, Empire empire) {
        super(setting);
        this.panel = panel;
        this.empire = empire;
    }

    @Override
    public void activate() {
        // Raises the tech level by exactly one per activation, then reopens the menu so the new
        // value shows.
        empire.setTechLevel(empire.techLevel + 1);
        // Refresh the menu to display the stat change.
        EmpireInfoPanel.showEmpireMenu(panel, empire);
    }
}
