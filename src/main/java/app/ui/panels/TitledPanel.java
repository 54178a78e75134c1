/*
 * A one-row panel that pairs a title label with a dropdown, both bound to a VectorListDialog.
 * Touching the label opens a vertical menu of the dropdown's items, and each layout pass reloads
 * the label from data.title. A picked option goes to data.onOptionPicked, while setSelected stores
 * the text, shows it and passes it to data.onTextEntered. Width adds data.width, the label's
 * width, to data.height, the first size passed to the dropdown.
 */
package app.ui.panels;

import game.core.ActiveMode;
import game.core.Display;
import game.core.Game;
import game.core.Renderer;

import app.ui.menu.InfoItem;
import app.ui.menu.VectorListDialog;

import mirebex.galimulator.GalColor;

public class TitledPanel extends Widget {
   public final VectorListDialog data;
   public final DropdownButton list;

   public TitledPanel(VectorListDialog data) {
      this.sizeMode = Widget.SizeMode.LAYOUT;
      this.layout = new BoxLayout(BoxLayout.Axis.HORIZONTAL, this.camera);
      this.layout.margin = 3;
      this.data = data;
      this.addChild(new TextLabel2(data.title, data.width, this.getHeight(), GalColor.BLACK, null, false, Renderer.FontKind.FRIENDLY, 8) {
         @Override
         public void onTouchDown(double worldX, double worldY) {
            Game.showMenu(TitledPanel.this.list.buildItems(), BoxLayout.Axis.VERTICAL, null);
         }

         @Override
         public void layoutChildren() {
            this.setText(TitledPanel.this.data.title);
         }
      });
      // The label's touch handler reads list only when touched, so list may be assigned after the
      // label is added.
      this.list = new DropdownButton(data.height, this.getHeight(), data.text, data.options) {
         @Override
         public void onSelected(Object text) {
            TitledPanel.this.data.onOptionPicked(text);
         }

         @Override
         public void setSelected(String selected) {
            this.selected = selected;
            this.setText(selected);
            TitledPanel.this.data.onTextEntered(selected);
         }
      };
      this.addChild(this.list);
      this.layout.arrange();
   }

   @Override
   public void draw2() {
      this.drawHighlight();
   }

   @Override
   public int getHeight() {
      // ActiveMode.current must be a Display here, or the cast throws.
      return ((Display)ActiveMode.current).rowHeight;
   }

   @Override
   public int getWidth() {
      return ((InfoItem)this.data).height + ((InfoItem)this.data).width;
   }
}
