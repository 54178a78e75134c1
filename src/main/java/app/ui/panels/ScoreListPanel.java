/*
 * Orange "Wars" widget that lists every entry in GalaxyManager.fleets as a button that opens that
 * war through showWar. Each rebuild replaces the single PagedListPanel child with a fresh one
 * built from the current entries and carries over the page position. layoutChildren triggers a
 * rebuild every time. Touch y is flipped against the widget height before it reaches the children.
 */
package app.ui.panels;

import java.util.ArrayList;

import game.core.Empire;
import game.core.GalaxyManager;
import game.core.ScoreEntry;

import util.text.Strings;

import mirebex.galimulator.GalColor;

public class ScoreListPanel extends Widget {
    public ScoreListPanel() {
        color = GalColor.ORANGE;

        title = "Wars";

        layout = new RowLayout(camera);
        RowLayout rl = (RowLayout) this.layout;
        rl.margin = 3;
        rebuild();
    }

    @Override
    public void onTouchDown(double x, double y) {
        super.onTouchDown(x, getHeight() - y);
    }

    public final void rebuild() {
        // The previous list is read before clearChildren so its page can be restored; on the first
        // build there is no child yet.
        PagedListPanel old = children.isEmpty() ? null : (PagedListPanel) children.get(0);
        clearChildren();

        ArrayList<Panel.Item> elements = new ArrayList<>();
        for (ScoreEntry entry : GalaxyManager.fleets) {
            // The score is shown unsigned and coloured by the side it favours: a positive score
            // uses the attacker's empire colour, and zero or a negative score uses the defender's.
            Panel.TextButton item = new Panel.TextButton(entry.getTitle() +
                    "\n" +
                    Strings.concatToBuilder("[GRAY]Score:[] +[",
                        ((Empire) (entry.score > 0 ? entry.attacker : entry.defender).getEmpire()).getEffectiveColor().getHexColor(),
                        "]"
                    ) + Math.abs(entry.score) + "[]" + " " + entry.getSummary(),
                    GalColor.SEMI_OPAQUE, innerWidth(), 63) {
                @Override
                public void activate() {
                    GalaxyManager.showWar(entry, true, null, false);
                }
            };
            elements.add(item);
        }
        PagedListPanel list = new PagedListPanel(elements, 700, 600);
        if (old != null) {
            // The page turned to stays across the rebuilds.
            list.pageItems = old.pageItems;
            list.pageIndex = old.pageIndex;
            list.buildPage();
        }
        addChild(list);

        layout.arrange();
    }

    @Override
    public void layoutChildren() {
        rebuild();
    }

    @Override
    public void draw2() {
        drawBackground(GalColor.NEAR_SOLID);
        drawHeader();
        drawHighlight();
    }

    @Override
    public int getHeight() {
        return layout.getPadding() + 30;
    }

    @Override
    public int getWidth() {
        return 700;
    }
}
