/*
 * Abstract menu entry shown as a GaugeWidget over the range min to max. The gauge's label, value
 * reads and value writes go straight to this item's abstract methods.
 */
package app.ui.menu;

import app.ui.panels.GaugeWidget;
import app.ui.panels.Widget;

public abstract class SliderItem implements EditorOption {

    public int index;
    public float min;
    public float max;

    @Override
    public Widget createWidget(boolean enabled) {
        // min, max and index are copied when the widget is built, so later changes to these fields
        // don't reach existing widgets.
        return new GaugeWidget(min, max, index) {
            @Override
            public String getLabel() {
                return SliderItem.this.getLabel();
            }

            @Override
            public float getValue() {
                return SliderItem.this.getValue();
            }

            @Override
            public void setValue(float value) {
                SliderItem.this.setValue(value);
            }
        };
    }

    public abstract float getValue();

    public abstract void setValue(float value);

    public abstract String getLabel();

    @Override
    public String getTooltip() {
        return null;
    }

    public SliderItem(int index, float min, float max) {
        this.index = index;
        this.min = min;
        this.max = max;
    }
}
