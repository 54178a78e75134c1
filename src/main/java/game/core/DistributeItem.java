/*
 * Action that gives every component of the inspected galaxy an equal weight of one over the count,
 * such as 0.25 each for four, then notifies listeners.
 */
package game.core;

import app.ui.menu.ActionItem;

import mirebex.galimulator.GalColor;

public class DistributeItem extends ActionItem {

    private CompositeInspector inspector;

    public DistributeItem(CompositeInspector inspector, String s, GalColor normal, GalColor hover, String tooltip, int w, int h) {
        super(s, normal, hover, null, w, h);
        this.inspector = inspector;
    }

    @Override
    public void onClick() {
        // Unlike setComponentWeight, this does not reset the component types.
        for (CompositeGalaxy.GalaxyComponent component : inspector.galaxy.components) component.weight = 1.0f / inspector.galaxy.components.size();

        inspector.dispatchEvent(null);
    }
}
