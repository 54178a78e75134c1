/*
 * Builds editable menu rows for an object's float and String fields by reflection. collectFields
 * wraps each such field in a typed FieldAccessor and a FieldEditOption created from the field's
 * name and current value. Activating a row opens a text prompt prefilled with that value. The
 * entered text reaches TextInputHandler, is posted to the app thread, and TextInputApplier writes
 * it through the accessor before updating the row's text.
 */
package app.ui.menu;

import game.core.GalaxyManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

public class FieldEditOption extends InfoItem {
    public final FieldAccessor accessor;

    /**
     * Reads and writes one named field as text, hiding the field's real type from the row and the
     * prompt.
     */
    public abstract static class FieldAccessor {
        public final String name;

        public FieldAccessor(String name) {
            this.name = name;
        }

        public abstract String getValue();

        public abstract void setValue(String value);
    }

    public static ArrayList<FieldEditOption> collectFields(Object target) {
        ArrayList<FieldEditOption> controls = new ArrayList<>();

        Class c = target.getClass();
        ArrayList<Field> allFields = new ArrayList<>();

        // Walks from the runtime class up through every superclass so inherited fields are found
        // too; subclass fields come first in the list.
        do {
            Collections.addAll(allFields, c.getDeclaredFields());

            c = c.getSuperclass();
        } while (c != null);

        for (Field field : allFields) {
            FieldEditOption option = null;

            // Only exact float and String types get a row; double, Float and other types are
            // skipped.
            if (field.getType() == float.class) {
                option = new FieldEditOption(new FloatFieldAccessor(field.getName(), field, target), null);
            } else if (field.getType() == String.class) {
                option = new FieldEditOption(new StringFieldAccessor(field.getName(), field, target), null);
            }

            if (option != null) {
                controls.add(option);
            }
        }

        return controls;
    }

    public FieldEditOption(FieldAccessor accessor, String tooltip) {
        super(accessor.name, accessor.getValue(), null, 200, 600);
        this.accessor = accessor;
    }


    @Override
    public boolean showInfo() {
        TextInputHandler handler = new TextInputHandler(this);
        FieldAccessor value = this.accessor;
        GalaxyManager.showTextInput(handler, value.name, value.getValue(), "");

        return true;
    }

    @Override
    public boolean activate() {
        TextInputHandler handler = new TextInputHandler(this);
        FieldAccessor value = this.accessor;
        GalaxyManager.showTextInput(handler, value.name, value.getValue(), "");

        return true;
    }
}
