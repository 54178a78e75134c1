/*
 * Menu action that appends a round-spiral component to the inspected composite galaxy and gives it
 * a weight of 0.2, so the older components shrink to share 0.8. It then marks the inspector's
 * items stale and notifies listeners.
 */
package game.core;

import app.ui.menu.ActionItem;

import mirebex.galimulator.GalColor;

public class AddGalaxyItem extends ActionItem {
    private CompositeInspector inspector;

    public AddGalaxyItem(CompositeInspector inspector, String s, GalColor normal, GalColor hover, String tooltip, int w, int h) {
        super(s, normal, hover, null, w, h);
        this.inspector = inspector;
    }

    @Override
    public void onClick() {
        // Added at weight 0 first, so the rescaling in setComponentWeight starts from only the
        // older components' weights.
        inspector.galaxy.components.add(inspector.galaxy.new GalaxyComponent(GalaxyType.ROUND_SPIRAL, 0));
        inspector.galaxy.setComponentWeight(inspector.galaxy.components.size() - 1, 0.2f);
        inspector.valid = false;

        inspector.dispatchEvent(null);
    }
}
