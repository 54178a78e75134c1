/*
 * Info item carrying a vector of options, shown as a TitledPanel built from this object; showInfo
 * and activate both return false.
 */
package app.ui.menu;

import app.ui.panels.TitledPanel;
import app.ui.panels.Widget;

import java.util.Vector;

public class VectorListDialog extends InfoItem {
    public final Vector<Object> options;

    public VectorListDialog(String title,
                            String component,
                            Vector<Object> options,
                            String infoTitle) {
        // Short form with a default size of 250 by 250.
        this(title, component, options, infoTitle, 250, 250);
    }

    public VectorListDialog(String title,
                            String component,
                            Vector<Object> options,
                            String infoTitle,
                            int width,
                            int height) {
        // The title, component text and info title go to InfoItem together with the size.
        super(title, component, infoTitle, width, height);
        this.options = options;
    }

    @Override
    public boolean showInfo() {
        return false;
    }

    @Override
    public boolean activate() {
        return false;
    }

    public void onTextEntered(String s) {
        throw new NullPointerException();
    }

    public void onOptionPicked(Object object) {

    }

    @Override
    public Widget createWidget(boolean j) {
        return new TitledPanel(this);
    }
}
