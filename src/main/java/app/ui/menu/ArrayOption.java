/*
 * Menu option that holds one value picked from a fixed array of items. createWidget builds an
 * ArrayPicker label showing the current value. Tapping the label opens a choice dialog, and
 * ArrayItemHandler writes the choice back to value and then calls onValueChanged for subclasses to
 * react.
 */
package app.ui.menu;

import game.core.Renderer;
import app.ui.panels.Widget;

import mirebex.galimulator.GalColor;

public class ArrayOption<T> implements EditorOption {
    public T value;
    public final T[] items;
    public final String title;
    public int posX;
    public int posY;


    public ArrayOption(T initialValue,
                       T[] items,
                       String title,
                       int posX,
                       int posY) {
        this.value = initialValue;
        this.items = items;
        this.title = title;
        this.posX = posX;
        this.posY = posY;
    }

    @Override
    public Widget createWidget(boolean j) {
        // value.toString() is called here, so the initial value must not be null when the widget
        // is built.
        return new ArrayPicker(this,
                Renderer.PatchKind.BUTTON3, posX, posY,
                value.toString(), Renderer.FontKind.MONOTYPE_DEFAULT,
                GalColor.WHITE, GalColor.GREEN, 5);
    }

    @Override
    public String getTooltip() {
        return null;
    }

    public void onValueChanged(T value) {
        throw new NullPointerException();
    }
}
