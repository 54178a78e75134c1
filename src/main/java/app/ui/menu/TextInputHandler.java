/*
 * Receives text from the libGDX text prompt and posts a TextInputApplier, so the field is written
 * on the application's render thread.
 */
package app.ui.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

public class TextInputHandler implements Input.TextInputListener {
    public final FieldEditOption owner;

    public TextInputHandler(FieldEditOption owner) {
        this.owner = owner;
    }

    @Override
    public void input(String s) {
        Gdx.app.postRunnable(new TextInputApplier(this, s));
    }

    @Override
    public void canceled() {
        // Do nothing.
    }
}
