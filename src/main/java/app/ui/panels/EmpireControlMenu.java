/*
 * Button that opens a vertical two-entry menu on the empire paint screen. Both entries start the
 * same painting quest on the owning info panel's pan listener, and they differ only in the shared
 * panSelectsAll flag they set first.
 */
package app.ui.panels;

import game.core.GalaxyManager;

import java.util.Vector;

public class EmpireControlMenu extends Panel.TextButton {
    public final EmpireInfoPanel owner;

    public EmpireControlMenu(EmpireInfoPanel owner, Object parent) {
        super(parent);
        this.owner = owner;
    }

    @Override
    public void activate() {
        Vector<Panel.Item> listItems = new Vector<>();

        listItems.add(new Panel.TextButton("Closest star") {
            @Override
            public void activate() {
                // The flag is set before showQuest, so the mode is already in place when painting
                // begins.
                EmpireInfoPanel.panSelectsAll = true;
                GalaxyManager.showQuest(EmpireControlMenu.this.owner.panListener, "Paint empire control");
            }
        });
        listItems.add(new Panel.TextButton("Multiple stars") {
            @Override
            public void activate() {
                EmpireInfoPanel.panSelectsAll = false;
                GalaxyManager.showQuest(EmpireControlMenu.this.owner.panListener, "Paint empire control");
            }
        });

        GalaxyManager.openItemList(listItems, BoxLayout.Axis.VERTICAL, Widget.Screen.EMPIRE_PAINT);
    }
}
