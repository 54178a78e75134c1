/*
 * Button on a PersonWidget that opens a text prompt prefilled with the person's family name;
 * RenameInputListener receives the entered text and RenameTask applies it.
 */
package app.ui.panels;

import game.core.GalaxyManager;
import game.core.Renderer;

import mirebex.galimulator.GalColor;

public class RenameButton extends TextLabel {
  public final PersonWidget widget;

  public RenameButton(PersonWidget widget, String name, int patch, int sizeX, int sizeY, String text, Renderer.FontKind font, GalColor color,
      GalColor background, int alignment) {
    super(name, patch, sizeX, sizeY, text, font, color, background, alignment);
    this.widget = widget;
  }

  @Override
  public void onTouchDown(double x, double y) {
    GalaxyManager.showTextInput(new RenameInputListener(this), "Rename person", widget.person.family.name, "");
  }

}
