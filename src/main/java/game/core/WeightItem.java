/*
 * Slider bound to one component's weight. Reading returns that weight, writing goes through
 * setComponentWeight so the other weights rescale, and the label shows the weight as a percentage,
 * for example 0.25 as 25%.
 */
package game.core;

import app.ui.menu.SliderItem;

import util.text.Strings;

public class WeightItem extends SliderItem {
    private CompositeInspector inspector;
    private int index;

    public WeightItem(CompositeInspector inspector, int width, float minValue, float maxValue, int componentIndex) {
        super(width, minValue, maxValue);
        this.inspector = inspector;
        index = componentIndex;
    }

    @Override
    public String getLabel() {
        return Strings.translate("Size ratio: [ORANGE]").append(Math.round(getValue() * 100)).append("%[]").toString();
    }

    @Override
    public float getValue() {
        // When a reset shrinks the list, a slider for a removed index reads 0 instead of failing.
        if (index >= inspector.galaxy.components.size()) return 0;

        return inspector.galaxy.components.get(index).weight;
    }

    @Override
    public void setValue(float v) {
        // Moving this slider changes every other component's weight too; listeners are told
        // afterwards.
        inspector.galaxy.setComponentWeight(index, v);
        inspector.dispatchEvent(null);
    }
}
