/*
 * Menu option for choosing a set of stars on the map by tapping or dragging a box. Its widget is a
 * label; touching it starts a quest with a StarSelectionHandler. That handler edits the tool's own
 * stars list in place, because the list is passed in as the selection. After each change, the
 * handler's override swaps the old highlight effects for new ones built from the selection and
 * shows the count on the label. Closing the menu kills the current highlights.
 */
package app.ui.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import game.core.GalaxyManager;
import game.core.GlobalInputListener;
import game.core.Renderer;
import game.core.Star;
import app.ui.panels.TextLabel2;
import app.ui.panels.Widget;

import java.util.ArrayList;
import java.util.Vector;
import java.util.stream.Collectors;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.LocationSelectedEffect;
import mirebex.galimulator.effects.RectangleEffect;

public class StarSelectionTool implements EditorOption {
    /**
     * Highlight effects for the current selection, replaced as a whole whenever the selection
     * changes.
     */
    public ArrayList<LocationSelectedEffect> effects = new ArrayList<>();

    public ArrayList<Star> stars;

    public StarSelectionTool(ArrayList<Star> stars) {
        this.stars = stars;
    }

    @Override
    public Widget createWidget(boolean adjust) {
        return new TextLabel2("Click to select",
                400, 40, GalColor.BLACK, null, false,
                Renderer.FontKind.FRIENDLY, 1) {
            @Override
            public void onTouchDown(double x, double y) {
                // The handler keeps this same list object, so selections persist in the tool
                // across repeated touches.
                StarSelectionHandler handler = new StarSelectionHandler(StarSelectionTool.this.stars) {
                    @Override
                    protected void onSelectionChanged() {
                        // Old highlights are switched off first, because the field is about to be
                        // replaced and the tool would lose its only reference to them.
                        StarSelectionTool.this.effects.forEach(EffectDeactivator.INSTANCE);
                        // For example, three selected stars give "Selected: 3 star(s)".
                        setText(new StringBuilder("Selected: ").append(selected.size()).append(" star(s)").toString());
                        StarSelectionTool.this.effects = (ArrayList<LocationSelectedEffect>) selected.stream()
                                .map(StarToEffectMapper.INSTANCE)
                                .collect(Collectors.toCollection(ArrayList::new));
                        StarSelectionTool.this.effects.forEach(EffectRegistrar.INSTANCE);
                    }
                };

                GalaxyManager.showQuest(
                        handler,
                        "Drag or tap on stars to select, hold shift to unselect");
            }
        };
    }

    @Override
    public void onClosed() {
        effects.forEach(EffectKiller.INSTANCE);
    }

    @Override
    public String getTooltip() {
        return null;
    }

    /**
     * Input listener that turns taps and drags into changes of the selected list. A drag needs
     * globalKeyDown to set startPoint before globalPan and globalPanStop read it, and
     * globalPanStop clears it again.
     */
    public static class StarSelectionHandler implements GlobalInputListener {
        public ArrayList<Star> selected;
        public Vector2 startPoint;
        /**
         * Rectangle shown during a drag: created on the first pan, reshaped on later pans, and
         * killed when the drag stops.
         */
        public RectangleEffect selectionEffect;

        public StarSelectionHandler(ArrayList<Star> selected) {
            this.selected = selected;
        }

        @Override
        public void onClosed() {

        }

        /**
         * Called after a drag or tap has changed the selection.
         */
        protected void onSelectionChanged() {
        }

        @Override
        public boolean globalKeyDown(float screenX, float y) {
            Vector3 position = Renderer.screenToWorld(screenX, y);
            // Every key-down sets a fresh anchor for the drag that may follow.
            startPoint = new Vector2(position.x, position.y);

            return false;
        }

        @Override
        public boolean globalPan(float x, float y) {
            Vector3 position = Renderer.screenToWorld(x, y);
            // Width and height are negative when dragging left or down; the live rectangle is
            // passed as given, and only the final one is normalised.
            Rectangle area = new Rectangle(
                    startPoint.x,
                    startPoint.y,
                    position.x - startPoint.x,
                    position.y - startPoint.y
            );

            if (selectionEffect == null) {
                selectionEffect = new RectangleEffect(area, Star.SIZE / 2.0f);
                GalaxyManager.effects.add(selectionEffect);
            } else {
                selectionEffect.setRectangle(area);
            }

            return true;
        }

        @Override
        public boolean globalPanStop(float x, float y) {
            Vector3 position = Renderer.screenToWorld(x, y);
            // Normalised so the box is valid in any drag direction. Dragging from (10, 20) to (4,
            // 30) gives x 4, y 20, width 6 and height 10.
            Rectangle rectangle = new Rectangle(
                    Math.min(startPoint.x, position.x),
                    Math.min(startPoint.y, position.y),
                    Math.abs(position.x - startPoint.x),
                    Math.abs(position.y - startPoint.y)
            );

            Vector<Star> found = new Vector<>();
            GalaxyManager.tutorial.collectStarsIn(found, rectangle);
            // With either shift key held, stars in the box that are selected are removed.
            // Otherwise only those not yet selected are added, so the box adds no duplicates.
            if (Gdx.input.isKeyPressed(Input.Keys.SHIFT_LEFT) || Gdx.input.isKeyPressed(Input.Keys.SHIFT_RIGHT)) {
                found.stream()
                        .filter(new SelectedStarFilter(this))
                        .forEach(new SelectedStarRemover(this));
            } else {
                found.stream()
                        .filter(new UnselectedStarFilter(this))
                        .forEach(new StarSelector(this));
            }

            // Reports the change so highlights and the count label are refreshed.
            onSelectionChanged();

            // The drag outline is killed and cleared so the next drag creates a fresh one.
            if (selectionEffect != null) {
                selectionEffect.kill();
                selectionEffect = null;
            }

            startPoint = null;

            return true;
        }

        @Override
        public boolean globalTap(float screenX, float y) {
            Vector3 position = Renderer.screenToWorld(screenX, y);
            startPoint = new Vector2(position.x, position.y);

            // A tap on empty space changes nothing and triggers no refresh. With shift held, a
            // tapped star is removed; otherwise it is added if absent.
            Star star = GalaxyManager.findStarAt(position.x, position.y);
            if (star != null) {
                if (Gdx.input.isKeyPressed(Input.Keys.SHIFT_LEFT) || Gdx.input.isKeyPressed(Input.Keys.SHIFT_RIGHT)) {
                    if (selected.contains(star)) {
                        selected.remove(star);
                    }
                } else {
                    if (!selected.contains(star)) {
                        selected.add(star);
                    }
                }
                onSelectionChanged();
            }

            return true;
        }
    }
}
