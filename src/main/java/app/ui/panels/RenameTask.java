/*
 * Stores the entered text as the person's full name, then resets the panel title from getName so
 * the title shows the change.
 */
package app.ui.panels;

public class RenameTask implements Runnable {
  public final RenameInputListener listener;
  public final String name;

  public RenameTask(RenameInputListener renameInputListener, String text) {
    this.listener = renameInputListener;
    this.name = text;
  }

  @Override
  public void run() {
    listener.button.widget.person.fullName = name;
    listener.button.widget.title = listener.button.widget.person.getName();
  }
}
