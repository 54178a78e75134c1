/*
 * Compact, translucent ranking widget that shows up to eight empires in Empire.EmpireOrder, one
 * row each. A row holds the empire's icon, its name, its system count followed by a star icon, and
 * its tech level followed by a beaker icon. layoutChildren refills the ordered set from
 * GalaxyManager.empires, rebuilds every child and fires a resize event; the constructor calls it
 * once. The size comes from the row layout, and nothing is drawn while the UI is hidden.
 */
package app.ui.panels;

import game.core.Empire;
import game.core.GalaxyManager;
import game.core.Renderer;

import java.util.TreeSet;
import java.util.Vector;

import util.text.Strings;

import mirebex.galimulator.GalColor;

public class SystemListPanel extends Widget {
    /**
     * A TreeSet ordered by this comparator keeps only one of any empires it ranks as equal.
     */
    public TreeSet<Empire> systems = new TreeSet<>(new Empire.EmpireOrder());

    public SystemListPanel() {
        this.layout = new RowLayout(camera);
        layoutChildren();
    }

    @Override
    public void onTouchDown(double x, double y) {
        super.onTouchDown(x, getHeight() - y);

        // pressed is set on touch and cleared by the next full draw2, so it lasts about one frame.
        pressed = true;
    }

    @Override
    public void layoutChildren() {
        clearChildren();

        // System list
        int i = 0;
        systems.clear();
        systems.addAll(GalaxyManager.empires);
        Vector<Empire> listed = new Vector<>();

        // Stops after the eighth empire; when there are fewer empires, all of them are listed.
        for (Empire system : systems) {
            i++;
            listed.add(system);
            if (i == 8)
                break;
        }

        for (Empire empire : listed) {
            addChild(new LabelWidget(empire.getTextureRegion(), 60, 60, 5));
            addChild(new TextLabel2(
                    empire.name, -1, 20, GalColor.WHITE, null, false, Renderer.FontKind.FRIENDLY, 8));
            addChild(new TextLabel2(
                    Strings.appendAndBuild(Strings.startBuilder(" "), empire.systemCount, " "), -1, 20,
                    GalColor.WHITE, null, false, Renderer.FontKind.MONOTYPE_BIG, 8));
            addChild(new LabelWidget("fivestar2.png", 20, 20, 0));
            addChild(new TextLabel2(
                    "" + empire.techLevel + " ", -1, 20,
                    GalColor.WHITE, null, false, Renderer.FontKind.MONOTYPE_BIG, 8));
            addChild(new LabelWidget("beaker.png", 20, 20, 0));

            ((RowLayout)layout).reset();
        }

        layout.arrange();

        fireEvent(WidgetEvent.WIDGET_RESIZED);
    }

    @Override
    public void draw2() {
        if (GalaxyManager.uiHidden) {
            // no list
            return;
        }

        pressed = false;
        GalColor backColor = GalColor.ALMOST_TRANSLUCENT;
        drawBackground(backColor);
        drawHighlight();
    }

    @Override
    public int getWidth() {
        return layout.getSpan();
    }

    @Override
    public int getHeight() {
        return layout.getPadding();
    }

    @Override
    public boolean isClosed() {
        return true;
    }
}
