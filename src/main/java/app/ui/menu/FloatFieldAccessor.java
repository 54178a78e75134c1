/*
 * Accessor that shows a float field of one target object as text and writes text back as a float.
 */
package app.ui.menu;

import java.lang.reflect.Field;

public final class FloatFieldAccessor extends FieldEditOption.FieldAccessor {
    public final Field field;
    public final Object target;

    public FloatFieldAccessor(String name, Field field, Object target) {
        super(name);
        this.field = field;
        this.target = target;
    }

    @Override
    public String getValue() {
        try {
            // Access checks are switched off on each call so private fields can be read.
            field.setAccessible(true);

            Object o = field.get(target);
            // The field comes back boxed, so 1.5f is shown as "1.5"; a failed access yields an
            // empty string.
            return o.toString();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void setValue(String value) {
        try {
            field.setAccessible(true);
            // Float.valueOf throws NumberFormatException on text like "abc"; the field is left
            // unchanged, and TextInputApplier catches it.
            field.set(target, Float.valueOf(value));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
