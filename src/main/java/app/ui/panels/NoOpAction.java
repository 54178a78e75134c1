/*
 * Button whose activation does nothing; its panel argument is not stored.
 */
package app.ui.panels;

public class NoOpAction extends Panel.TextButton {
    public NoOpAction(EmpireInfoPanel panel, Object parent) {
        super(parent);
    }

    @Override
    public void activate() {
        // Nothing
    }
}
