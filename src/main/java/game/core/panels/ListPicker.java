package game.core.panels;

import com.badlogic.gdx.math.Vector2;

import app.ui.panels.RowLayout;
import app.ui.panels.TextLabel2;
import app.ui.panels.Widget;
import game.core.ListEntry;
import game.core.Renderer;

import java.util.List;
import java.util.Vector;

import mirebex.galimulator.GalColor;

/**
 * One row of cells, one per entry, each as wide as its entry. Tapping a cell makes it the
 * valueLabel and reports its index to onItemSelected.
 */
public abstract class ListPicker extends Widget {
    public final List<? extends ListEntry> items;
    public final int height;
    public final Vector<TextLabel2> cells = new Vector<>();
    /** The cell tapped last, or null before the first tap. */
    public TextLabel2 valueLabel = null;

    public ListPicker(List<? extends ListEntry> items, int height) {
        this.items = items;
        this.height = height;
        this.sizeMode = SizeMode.LAYOUT;
        layout = new RowLayout(camera);
        layout.margin = 2;
        for (ListEntry entry : items) {
            TextLabel2 cell = new TextLabel2(entry.getText(), entry.getWidth(), height, GalColor.BLACK, GalColor.LIGHT_GRAY, false, Renderer.FontKind.MONOTYPE_DEFAULT, 1);
            cells.add(cell);
            addChild(cell);
        }
        layout.arrange();
    }

    public abstract void onItemSelected(int index);

    @Override
    public void onTouchDown(double x, double y) {
        super.onTouchDown(x, y);
        Vector2 point = new Vector2((float) x, (float) y);
        for (int i = 0; i < cells.size(); i++) {
            if (cells.get(i).contains2(point)) {
                valueLabel = cells.get(i);
                onItemSelected(i);
                return;
            }
        }
    }

    @Override
    public void draw2() {
        drawHighlight();
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return layout.getSpan();
    }
}
