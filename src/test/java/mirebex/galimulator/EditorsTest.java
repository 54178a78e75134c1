package mirebex.galimulator;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import app.ui.menu.EditorOption;
import app.ui.menu.FieldEditOption;
import app.ui.menu.FloatFieldAccessor;
import app.ui.panels.BufferedWidget;
import app.ui.panels.EntryRow;
import app.ui.panels.InspectorPanel;
import app.ui.panels.TextInputPanel;
import app.ui.panels.Widget;
import game.core.Game;
import game.core.Renderer;
import game.core.SleeperInspector;
import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.MonsterFactory;
import mirebex.galimulator.actors.Sleeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The editors that the program opens: the sleeper empires screen and the field editor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class EditorsTest {

    /** Time runs and the sandbox is closed again, as at the program's start (the statics outlive a test). */
    @After
    public void reset() {
        Game.setStepButton(false);
        Game.sandboxMode = false;
    }

    @Test
    public void sleeperEmpiresDeployInSandbox() {
        GameRun run = new GameRun();
        // Sleepers are deployed in sandbox mode, which the sidebar's sandbox button opens.
        HudTest.tapHud(run, 6);
        // An empire whose ship left the galaxy is remembered, as the departing ship records it.
        EmpireDescriptor departed = new EmpireDescriptor(Game.empires.get(0));
        Game.descriptors.add(departed);

        BufferedWidget window = ListsTest.openInfo(run, "Sleeper empires", InspectorPanel.class);
        assertTrue(((InspectorPanel) window.wrapped).entity instanceof SleeperInspector);
        WidgetTaps.tap(run, window, departed.getName());
        run.frames(2);
        int sleepers = 0;
        for (Actor actor : Game.actors) {
            sleepers += actor instanceof Sleeper ? 1 : 0;
        }
        assertEquals(1, sleepers);
    }

    /** The row of an inspector that edits the named field (the rows are rebuilt as it draws). */
    static EntryRow rowOf(Widget root, String field) {
        if (root instanceof EntryRow && ((EntryRow) root).entry instanceof FieldEditOption
                && ((FieldEditOption) ((EntryRow) root).entry).accessor.name.equals(field)) {
            return (EntryRow) root;
        }
        for (Widget child : root.children) {
            EntryRow row = rowOf(child, field);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void fieldEditorSetsNumbersAndIgnoresOthers() throws Exception {
        GameRun run = new GameRun();
        // A monster on an empty part of the map; tapping it opens its editor.
        Actor monster = MonsterFactory.MARAUDER.create();
        run.frames(1);
        Game.setStepButton(true);
        Vector2 at = WidgetTaps.emptyMapPoint();
        Vector3 world = Renderer.screenToWorld(at.x, at.y);
        monster.x = world.x;
        monster.y = world.y;
        run.tap(at.x, at.y);
        BufferedWidget window = WidgetTaps.top(InspectorPanel.class);
        assertNotNull(window);
        InspectorPanel panel = (InspectorPanel) window.wrapped;
        assertSame(monster, panel.entity);

        FieldEditOption option = null;
        for (EditorOption item : panel.items) {
            // The drawn width: a number the monster keeps as it is.
            if (item instanceof FieldEditOption && ((FieldEditOption) item).accessor.name.equals("width")) {
                option = (FieldEditOption) item;
            }
        }
        Field field = ((FloatFieldAccessor) option.accessor).field;
        field.setAccessible(true);
        String name = option.accessor.name;

        WidgetTaps.tap(run, window, () -> rowOf(window.wrapped, name).children.get(0));
        assertEquals(option.accessor.name, WidgetTaps.top(TextInputPanel.class).wrapped.title);
        WidgetTaps.enterText(run, "0.25");
        assertEquals(0.25f, field.getFloat(monster), 0f);
        assertTrue(WidgetTaps.until(run, () -> "0.25".equals(rowOf(window.wrapped, name).entry.getText())));

        // Text that is no number changes nothing, and the game goes on.
        WidgetTaps.tap(run, window, () -> rowOf(window.wrapped, name).children.get(0));
        WidgetTaps.enterText(run, "fast");
        assertEquals(0.25f, field.getFloat(monster), 0f);
        assertNull(WidgetTaps.top(TextInputPanel.class));
        run.frames(3);
        assertEquals("0.25", rowOf(window.wrapped, name).entry.getText());
    }
}
