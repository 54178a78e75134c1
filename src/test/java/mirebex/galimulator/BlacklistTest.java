package mirebex.galimulator;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;

import app.ui.panels.BufferedWidget;
import app.ui.panels.DropdownButton;
import app.ui.panels.InspectorPanel;
import app.ui.panels.Widget;
import game.core.ConfigHolder;
import game.core.Game;
import game.core.GameListener;
import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.ShipFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The blacklist editor, opened from the settings: what it takes in stays, and is not built. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class BlacklistTest {

    static BufferedWidget openEditor(GameRun run) {
        HudTest.tapHud(run, 5);
        Taps.tap(run, InspectorPanel.class, "Blacklisted items");
        run.frames(2);
        BufferedWidget editor = WindowTaps.open(InspectorPanel.class);
        assertSame(ConfigHolder.blacklist, ((InspectorPanel) editor.wrapped).entity);
        return editor;
    }

    /** Lays the window out again, as a tap on it does. */
    static ArrayList<Widget> layOut(GameRun run, BufferedWidget window) {
        window.pressed = true;
        run.frames(1);
        return new ArrayList<>(window.wrapped.children);
    }

    @Test
    public void blacklistedShipTypeIsKeptAndNoLongerBuilt() {
        GameRun run = new GameRun();
        BufferedWidget editor = openEditor(run);
        WindowTaps.tap(run, editor, w -> w instanceof DropdownButton && ((DropdownButton) w).items.contains(ShipFactory.ShipType.FIGHTER));
        WidgetTaps.tapMenu(run, "FIGHTER");
        WindowTaps.tapText(run, editor, "Blacklist ship");
        assertTrue(run.activity.getSharedPreferences("Blacklist", Context.MODE_PRIVATE).getBoolean("FIGHTER", false));

        // The editor shows the entry, and then stays as it is.
        layOut(run, editor);
        assertNotNull(WindowTaps.find(editor.wrapped, "FIGHTER"));
        ArrayList<Widget> rows = layOut(run, editor);
        assertEquals(rows, layOut(run, editor));

        // A new start reads the blacklist from the preferences alone.
        run.controller.pause().stop().destroy();
        ConfigHolder.blacklist.clear();
        ConfigHolder.blacklist.loaded = false;
        run = new GameRun();
        assertNotNull(WindowTaps.find(openEditor(run).wrapped, "FIGHTER"));
        Game.closeWidgets();

        // The empires build their ships, fighters no more (a galaxy full of ships builds slowly).
        GameListener.updatesPerFrame = 20;
        HashSet<Actor> factories = new HashSet<>();
        for (int i = 0; i < 1500 && factories.size() < 20; i++) {
            run.frames(1);
            for (Actor actor : Game.actors) {
                if (actor instanceof ShipFactory) {
                    factories.add(actor);
                }
            }
        }
        assertTrue(factories.size() >= 20);
        for (Actor factory : factories) {
            assertFalse(((ShipFactory) factory).getShipType() == ShipFactory.ShipType.FIGHTER);
        }
    }

    /** The game's statics outlive a test. */
    @After
    public void reset() {
        ConfigHolder.blacklist.clear();
        GameListener.updatesPerFrame = 1;
    }
}
