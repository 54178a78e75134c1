/*
 * Builds a vertical list of peace rows for an empire's neighbour treaties. When that empire is the
 * player's current one, a value row for each player empire follows. Its size comes from the
 * layout, and children are rebuilt lazily during layout.
 */
package app.ui.panels;

import game.core.Empire;
import game.core.Game;
import game.core.Treaty;

import java.util.Vector;

public class EmpireList extends Widget {
    public final Empire owner;

    public EmpireList(Empire empire) {
        owner = empire;
        sizeMode = SizeMode.LAYOUT;
        layout = new LayoutSpec(LayoutSpec.Orientation.VERTICAL, camera);
    }

    @Override
    public void layoutChildren() {
        Vector<Treaty> neighbours = owner.getNeighbours(false);
        // Rebuilds only when the child count differs from the expected count. For example, 3
        // treaties plus the player's current empire with 2 empires expects 5 children. A change
        // that keeps the same total leaves the old rows in place.
        if (children.size() != neighbours.size() + (Game.playerState.currentEmpire == owner ? Game.playerState.empires.size() : 0)) {
            clearChildren();
            for (Treaty treaty : neighbours) {
                addChild(new PeaceRow(treaty, false));
            }
            if (Game.playerState.currentEmpire == owner) {
                for (Empire empire : Game.playerState.empires) {
                    addChild(new ValueRow(empire));
                }
            }

            layout.arrange();
            // Fires the resize event after arranging, so anything sized around this list can
            // follow the new height.
            fireEvent(WidgetEvent.WIDGET_RESIZED);
        }

    }

    @Override
    public void draw2() {
        drawHighlight();
    }

    @Override
    public int getHeight() {
        return layout.getHeight();
    }

    @Override
    public int getWidth() {
        return layout.getWidth();
    }
}
