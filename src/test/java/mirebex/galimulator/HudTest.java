/*
 * Drives the HUD column by simulated taps and checks that each button opens its screen or changes
 * the game's speed, save files or sandbox state. Each test builds a fresh GameRun, taps through
 * the WindowTaps helpers and steps frames so each tap is handled before the assertions read the
 * game's static fields. tapHud picks a button by its place among the sidebar's children, so the
 * tests depend on the column's order. Game's fields are static and outlive a test, so reset puts
 * the step button, half speed, sandbox mode and updates per frame back after each one.
 * lastBulletin reads the newest notification, which several tests use to see what a tap did.
 */
package mirebex.galimulator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Comparator;

import app.ui.panels.AboutPanel;
import app.ui.panels.BufferedWidget;
import app.ui.panels.ChoiceDialog;
import app.ui.panels.DynastyPanel2;
import app.ui.panels.HighscorePanel;
import app.ui.panels.InfoBox;
import app.ui.panels.InspectorPanel;
import app.ui.panels.Panel;
import app.ui.panels.QuestPanel;
import app.ui.panels.Sidebar;
import app.ui.panels.SpeedButton;
import app.ui.panels.SplashPanel;
import app.ui.panels.Target;
import app.ui.panels.TopListScreen;
import app.ui.panels.Widget;
import game.core.ConfigHolder;
import game.core.Empire;
import game.core.Game;
import game.core.GameListener;
import game.core.Renderer;
import game.core.Startup;
import mirebex.galimulator.effects.TextureFadeEffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Robolectric runs the tests on an 800 by 480 dp landscape screen, so the HUD's layout and the
 * drag and tap coordinates below stay fixed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class HudTest {

    /** Taps the HUD button at this place in the column, counted from the top. */
    static void tapHud(GameRun run, int index) {
        BufferedWidget hud = WindowTaps.open(Sidebar.class);
        // The button is matched by its index in the wrapped sidebar's children, not by its text,
        // so moving a button in the column changes the screen an index reaches.
        WindowTaps.tap(run, hud, w -> hud.wrapped.children.indexOf(w) == index);
        // Three frames let the tap be handled and the opened screen be laid out before the caller
        // asserts.
        run.frames(3);
    }

    @Test
    public void eachHudButtonOpensItsScreen() {
        GameRun run = new GameRun();

        tapHud(run, 0);
        // Index 0 is the file menu, a choice dialog with this title; its Cancel entry closes it
        // with no other action.
        assertEquals("Game control", ((ChoiceDialog) WindowTaps.open(ChoiceDialog.class).wrapped).title);
        WindowTaps.tapText(run, WindowTaps.open(ChoiceDialog.class), "Cancel");
        run.frames(3);
        assertNull(GameRun.window(ChoiceDialog.class));

        // The first tap on the speed button depends on the state at start: it either toggles the
        // pause or moves to half speed, so both outcomes are accepted.
        boolean paused = Game.paused;
        tapHud(run, 1);
        assertTrue(Game.paused != paused || Game.halfSpeed);

        tapHud(run, 2);
        assertNotNull(WindowTaps.open(QuestPanel.class));
        tapHud(run, 3);
        assertNotNull(WindowTaps.open(HighscorePanel.class));
        // Opening the high scores replaces the quest panel instead of stacking over it.
        assertNull(GameRun.window(QuestPanel.class));

        tapHud(run, 4);
        Panel info = (Panel) WindowTaps.open(Panel.class).wrapped;
        for (String item : new String[] {"Genealogy", "Histomap", "Religions", "Cultures", "Artifacts", "Monsters", "Natives", "Wars", "Sleeper empires"}) {
            // Each entry is looked up by its text; the entry is the assertion message, so a
            // failure names the one that is missing.
            assertNotNull(item, WindowTaps.find(info, item));
        }

        tapHud(run, 5);
        InspectorPanel settings = (InspectorPanel) WindowTaps.open(InspectorPanel.class).wrapped;
        // The settings button opens an inspector whose entity is the startup settings object.
        assertTrue(settings.entity instanceof Startup.Settings);
        tapHud(run, 6);
        assertNotNull(WindowTaps.open(Target.class));
        tapHud(run, 7);
        assertNotNull(WindowTaps.open(DynastyPanel2.class));
        tapHud(run, 8);
        assertNotNull(WindowTaps.open(AboutPanel.class));
        // Once the about panel is open, the dynasty panel is no longer among the game's widgets.
        assertFalse(Game.hasWidget(null, DynastyPanel2.class, null, true));
    }

    @Test
    public void fileMenuSavesAGalaxyToASlotAndListsIt() {
        GameRun run = new GameRun();
        tapHud(run, 0);
        WindowTaps.tapText(run, WindowTaps.open(ChoiceDialog.class), "Save galaxy");
        run.frames(2);
        // The save is written to the second slot, whose name becomes the file name checked below.
        WindowTaps.tapText(run, WindowTaps.open(ChoiceDialog.class), "Save_slot_2");
        // The galaxy is saved on a thread of its own, which says when it is done.
        long end = System.currentTimeMillis() + 10000;
        // The loop polls for at most ten seconds of wall time, one frame per pass so the bulletin
        // can be posted; if the save never ends, the assertion below shows the last bulletin
        // instead.
        while (System.currentTimeMillis() < end && !lastBulletin().startsWith("Saved the galaxy")) {
            run.frames(1);
        }
        assertEquals("Saved the galaxy: User triggered save", lastBulletin());
        assertTrue(Gdx.files.local("Save_slot_2.dat").exists());

        tapHud(run, 0);
        WindowTaps.tapText(run, WindowTaps.open(ChoiceDialog.class), "Load galaxy");
        run.frames(2);
        ChoiceDialog slots = (ChoiceDialog) WindowTaps.open(ChoiceDialog.class).wrapped;
        assertNotNull(WindowTaps.find(slots, "Save_slot_2"));
        // Only the slot saved in this run is listed; the third slot was never written.
        assertNull(WindowTaps.find(slots, "Save_slot_3"));
    }

    @Test
    public void speedButtonCyclesPausedHalfAndFullSpeed() {
        GameRun run = new GameRun();
        // The step button pauses the game first, so the three taps below walk the whole cycle:
        // paused, half speed, full speed, paused again.
        Game.setStepButton(true);
        run.frames(2);
        tapHud(run, 1);
        assertFalse(Game.paused);
        assertTrue(Game.halfSpeed);
        assertEquals("Time is now moving at half speed", lastBulletin());
        tapHud(run, 1);
        assertFalse(Game.paused);
        assertFalse(Game.halfSpeed);
        int turn = Game.turn;
        tapHud(run, 1);
        assertTrue(Game.paused);
        assertEquals("Time is now paused", lastBulletin());
        run.frames(30);
        // The delta of 2 lets the turn move by at most two over thirty paused frames.
        assertEquals(turn, Game.turn, 2);
    }

    @Test
    public void sandboxButtonOpensTheSandboxOnlyWithoutAnEmpire() {
        GameRun run = new GameRun();
        // The greatest empire, which stands while the player taps.
        Game.playerState.setCurrentEmpire(Collections.max(Game.empires, Comparator.comparingInt(e -> e.systemCount)));
        run.frames(3);
        // Taking an empire opens a dialog, closed with OK before the sandbox button is tried.
        WindowTaps.tapText(run, WindowTaps.open(ChoiceDialog.class), "OK");
        tapHud(run, 6);
        assertNull(GameRun.window(Target.class));
        assertFalse(Game.sandboxMode);
        // The refusal is reported only as a bulletin; no window opens and sandbox mode stays off.
        assertEquals("Sandbox is disabled in emperor mode", lastBulletin());

        // Clearing the empire, confirmed again by a dialog, lets the same button open the target
        // window and turn sandbox mode on.
        Game.playerState.setCurrentEmpire(null);
        run.frames(3);
        WindowTaps.tapText(run, WindowTaps.open(ChoiceDialog.class), "OK");
        tapHud(run, 6);
        assertNotNull(WindowTaps.open(Target.class));
        assertTrue(Game.sandboxMode);
    }

    @Test
    public void hudFollowsTheFingerPastItsEndAndBack() {
        GameRun run = new GameRun();
        BufferedWidget hud = WindowTaps.open(Sidebar.class);
        // The second drag takes the column past its end; its buttons move with it and back.
        for (int i = 0; i < 4; i++) {
            // Each drag moves the finger 215 pixels up; four of them push the column well beyond
            // its end, and the two drags down bring it back so that the last button lies at least
            // 10 pixels inside the screen.
            run.drag(53, 322, 53, 107);
        }
        run.drag(53, 107, 53, 322);
        run.drag(53, 107, 53, 322);
        // Index 8 is the about button; screenPoint turns its place inside the buffered sidebar
        // into screen coordinates for the tap.
        float[] about = WindowTaps.screenPoint(hud, hud.wrapped.children.get(8));
        assertTrue(about[1] > 10 && about[1] < Renderer.getScreenHeight() - 10);
        run.tap(about[0], about[1]);
        assertNotNull(WindowTaps.open(AboutPanel.class));
    }

    @Test
    public void speedReadoutShowsTheChosenSpeedAndItsTextInTheInfoBox() {
        GameRun run = new GameRun();
        BufferedWidget speed = WindowTaps.open(SpeedButton.class);
        String readout = ((SpeedButton) speed.wrapped).text;
        // The readout has three lines: a word label with a number, the transcended count, and the
        // speed; the first label is matched only by its pattern.
        assertTrue(readout, readout.matches("[A-Za-z]+: [0-9]+\nTranscended: 0\nSpeed x1"));
        run.tapWindow(speed, 50, 25);
        // The tap puts the readout in the info box as a tip, beside the sidebar and clear of the HUD.
        BufferedWidget info = WindowTaps.open(InfoBox.class);
        assertTrue(((InfoBox) info.wrapped).text.contains("\nTranscended: 0\n"));
        // A height above 100 shows the tip open; the last step waits until it has shrunk to 1.
        assertTrue(info.getHeight() > 100);
        for (Widget a : Game.widgets) {
            for (Widget b : Game.widgets) {
                // Each ordered pair of distinct widgets for which isClosed holds is checked for
                // overlapping bounds; the message lists the open windows.
                if (a != b && a.isClosed() && b.isClosed()) {
                    assertFalse(WindowTaps.openWindows(), new Rectangle((float) a.posX, (float) a.posY, a.getWidth(), a.getHeight())
                            .overlaps(new Rectangle((float) b.posX, (float) b.posY, b.getWidth(), b.getHeight())));
                }
            }
        }
        WindowTaps.tapText(run, WindowTaps.open(Panel.class), "Speed x5");
        // Choosing the speed sets the updates per frame at once, while the button's text follows
        // only after later frames, hence the polling below.
        assertEquals(5, GameListener.updatesPerFrame);
        WidgetTaps.until(run, () -> ((SpeedButton) speed.wrapped).text.endsWith("Speed x5"));
        assertTrue(((SpeedButton) speed.wrapped).text.endsWith("Speed x5"));
        // The tip fades after a few seconds.
        Taps.until(run, () -> info.getHeight() == 1);
    }

    @Test
    public void topListSortsByATappedColumnAndTakesAConfiguredOne() {
        GameRun run = new GameRun();
        tapHud(run, 1);
        BufferedWidget window = WindowTaps.open(TopListScreen.class);
        TopListScreen list = (TopListScreen) window.wrapped;
        // The first tap on the Tech header sorts from highest to lowest tech level with
        // reverseOrder false; the second tap on it flips to lowest first. The starting value of
        // last lets the first empire pass in either direction.
        for (boolean reversed : new boolean[] {false, true}) {
            WindowTaps.tap(run, window, w -> "Tech".equals(WindowTaps.textOf(w)));
            run.frames(2);
            assertSame(TopListScreen.SortCriteria.TECHNOLOGY, list.sortCriteria);
            assertEquals(reversed, list.reverseOrder);
            float last = reversed ? -1 : Float.MAX_VALUE;
            for (Empire empire : list.sortedDynasties) {
                assertTrue(reversed ? empire.techLevel >= last : empire.techLevel <= last);
                last = empire.techLevel;
            }
        }
        // The ships column is hidden until it is turned on in the configuration.
        assertNull(WindowTaps.find(list, "Ships"));
        WindowTaps.tapText(run, window, "Configure");
        run.frames(2);
        WindowTaps.tapText(run, WindowTaps.open(InspectorPanel.class), "Ship count");
        // The choice is stored at once under the config key for the Ships column, while the header
        // shows up only after later frames.
        assertTrue(ConfigHolder.getBoolean("show-toplist-Ships", false));
        assertTrue(WidgetTaps.until(run, () -> WindowTaps.find(list, "Ships") != null));
    }

    @Test
    public void welcomeStopsTimeUntilItIsClosed() {
        // With false the run starts with the welcome splash still on screen, as the next line
        // expects.
        GameRun run = new GameRun(false);
        BufferedWidget welcome = WindowTaps.open(SplashPanel.class);
        assertTrue(((SplashPanel) welcome.wrapped).splashText.contains(Game.empires.get(0).name));
        int turn = Game.turn;
        run.frames(20);
        // While the splash is open the turn does not move over twenty frames.
        assertEquals(turn, Game.turn);
        // The tap lands 50 pixels above the splash's lower edge, which closes it.
        run.tapWindow(welcome, 100, welcome.getHeight() - 50);
        assertNull(GameRun.window(SplashPanel.class));
        assertFalse(Game.splashOpen);
        // Closing the splash starts a texture fade effect.
        assertTrue(Game.effects.stream().anyMatch(e -> e instanceof TextureFadeEffect));
        run.frames(20);
        // Time runs again: more than ten turns pass in twenty frames.
        assertTrue(Game.turn > turn + 10);
    }

    static String lastBulletin() {
        return Game.notifications.bulletins.lastElement().toString();
    }

    @After
    public void reset() {
        Game.setStepButton(false);
        Game.halfSpeed = false;
        Game.sandboxMode = false;
        GameListener.updatesPerFrame = 1;
    }
}
