/*
 * A text label that opens a vertical menu of its items when touched; choosing one shows its text
 * on the label and passes the item to onSelected.
 */
package app.ui.panels;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import game.core.GalaxyManager;
import game.core.Renderer;

import java.util.Vector;

import mirebex.galimulator.GalColor;

public class DropdownButton extends TextLabel {
  public DropdownButton(int x, int y, String text, Vector<Object> items) {
    super(Renderer.PatchKind.BUTTON3, x, y, text, Renderer.FontKind.FRIENDLY, GalColor.BLACK, GalColor.WHITE, 0);
    selected = text;
    this.items = items;
  }

  public String selected;

  @Override
  public void onTouchDown(double x,double y) {
    GalaxyManager.showMenu(buildItems(), BoxLayout.Axis.VERTICAL, null);
  }

  @Override
  public void drawIcon() {
    super.drawIcon();
    TextureRegion region = Renderer.getRegion("dropdown.png");
    // The arrow sits at the right edge, sized from the height, and turns red while touched.
    Renderer.drawRegionWithCamera(region, getWidth() - fixedHeight, 5.0, fixedHeight * 0.6f, fixedHeight * 0.6f, 0.0,
       isTouched() ? GalColor.RED : GalColor.WHITE, false, camera);
  }

  public Vector<Panel.Item> buildItems() {
    Vector<Panel.Item> items = new Vector<Panel.Item>();
    for (final Object item : this.items) {
      // Items are matched to the selection by toString, so the selected entry is white and the
      // others semi-opaque; items with equal text are highlighted together.
      items.add(new Panel.TextButton(item.toString(), item.toString().equals(selected) ? GalColor.WHITE : GalColor.SEMI_OPAQUE, 300, 80) {
        @Override
        public void activate() {
          // The label changes before onSelected runs, so it already shows the new text even when
          // onSelected throws, as this class's own version does.
          setSelected(item.toString());
          onSelected(item);
        }
      });
    }
    return items;
  }
  public Vector<Object> items;

  public void setSelected(String text) {
    selected = text;
    setText(text);
  }

  // No handling here; subclasses are expected to override this.
  public void onSelected(Object item) {
    throw null;
  }
}
