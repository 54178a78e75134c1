/*
 * Picker bound to one component index. Choosing a new value replaces that component's galaxy type,
 * resets every component type so the change takes effect, and notifies the inspector's listeners.
 */
package game.core;

import app.ui.menu.ArrayOption;

public class GalaxyTypeItem extends ArrayOption {
    private CompositeInspector inspector;
    private int index;

    public GalaxyTypeItem(CompositeInspector inspector, GalaxyType current, GalaxyType[] options, String label, int w, int h, int componentIndex) {
        super(current, options, label, w, h);
        this.inspector = inspector;
        this.index = componentIndex;
    }

    @Override
    public void onValueChanged(Object value) {
        GalaxyType type = (GalaxyType) value;
        // Symmetric patterns are replaced with a round spiral
        if (type == GalaxyType.HEXAGONAL_SYMMETRIC || type == GalaxyType.SQUARE_SYMMETRIC) {
            type = GalaxyType.ROUND_SPIRAL;
        }

        // The index was fixed when getItems built this item.
        inspector.galaxy.components.get(index).type = type;

        inspector.galaxy.reset();
        inspector.dispatchEvent(null);
    }
}
