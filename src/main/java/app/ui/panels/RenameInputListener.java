/*
 * Receives text from the prompt and posts a RenameTask to run on the application thread;
 * cancelling changes nothing.
 */
package app.ui.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

public class RenameInputListener implements Input.TextInputListener {
  public final RenameButton button;

  public RenameInputListener(RenameButton button) {
    this.button = button;
  }

  @Override
  public void input(String text) {
    Gdx.app.postRunnable(new RenameTask(this, text));
  }

  @Override
  public void canceled() {
  }
}
