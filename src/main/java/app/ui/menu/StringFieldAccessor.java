/*
 * Accessor that shows a String field of one target object and writes entered text into it
 * unchanged.
 */
package app.ui.menu;

import java.lang.reflect.Field;

public final class StringFieldAccessor extends FieldEditOption.FieldAccessor {
    public final Field field;
    public final Object target;

    public StringFieldAccessor(String name, Field field, Object target) {
        super(name);
        this.field = field;
        this.target = target;
    }

    @Override
    public String getValue() {
        try {
            field.setAccessible(true);

            // A null field value comes back as null, not as an empty string; a failed access gives
            // an empty string.
            String o = (String) field.get(target);
            return o;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void setValue(String value) {
        try {
            field.setAccessible(true);
            field.set(target, value);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
