/*
 * Action that restores the inspected galaxy to its two default components, marks the inspector's
 * items stale so they are rebuilt for the new list, and notifies listeners.
 */
package game.core;

import app.ui.menu.ActionItem;

import mirebex.galimulator.GalColor;

public class ResetItem extends ActionItem {
    private CompositeInspector inspector;

    public ResetItem(CompositeInspector inspector, String s, GalColor normal, GalColor hover, String tooltip, int w, int h) {
        super(s, normal, hover, null, w, h);
        this.inspector = inspector;
    }

    @Override
    public void onClick() {
        inspector.galaxy.initComponents();
        inspector.valid = false;

        inspector.dispatchEvent(null);
    }
}
