/*
 * Drives the game loop under Robolectric through GameRun: tapChild, choose and fileMenu reach the
 * sidebar and choice dialogs with real touch events, and waitUntil sleeps, with no frames run,
 * until a galaxy-thread job is done and the galaxy lock has a free permit again. galaxy() and
 * map() turn the game's state into text, and the tests compare that text before saving and after
 * loading. Since Game's fields are static and outlive each test, timeRuns puts the speed back to
 * full around every test.
 */
package mirebex.galimulator;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Vector;
import java.util.function.BooleanSupplier;

import app.ui.panels.BufferedWidget;
import app.ui.panels.ChoiceDialog;
import app.ui.panels.Sidebar;
import app.ui.panels.Widget;
import game.core.ConfigHolder;
import game.core.Empire;
import game.core.Game;
import game.core.GalaxyType;
import game.core.Renderer;
import game.core.Settings;
import game.core.Star;
import mirebex.namegenerator.LanguagePack;
import mirebex.namegenerator.NameGenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The central class from the program's start: speed, new galaxies, saving and loading, names. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameLoopTest {

    /** Time runs at full speed, as in a new process: the game's statics outlive a test. */
    @Before
    @After
    public void timeRuns() {
        // Runs both before and after each test, so a test that leaves the step button or half
        // speed on cannot slow the frame counts of the next.
        Game.setStepButton(false);
        Game.halfSpeed = false;
    }

    /**
     * Down time and event time are the same uptime; the event is recycled after dispatch because
     * obtain takes it from a shared pool.
     */
    private static void touch(GameRun run, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        run.gameView.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A tap on a widget in a window, scrolling the window first while the widget lies off the
     * screen. Only the frame that takes the tap runs after it.
     */
    static void tapChild(GameRun run, BufferedWidget window, Widget child) {
        // Horizontal centre of the child in screen pixels; it does not change while the window
        // scrolls.
        float x = (float) (window.posX + child.posX + child.getWidth() / 2.0);
        for (int i = 0; i < 10; i++) {
            // Worked out again on each pass because a drag changes scrollY; for example, posY 100,
            // window height 400, child posY 50, child height 20 and no scroll give y = 440.
            float y = (float) (window.posY + window.wrapped.getHeight() - child.posY - child.getHeight() / 2.0 + window.wrapped.scrollY);
            // A 10-pixel margin at the top and bottom of the screen counts as out of reach.
            if (y > 10 && y < Renderer.getScreenHeight() - 10) {
                touch(run, MotionEvent.ACTION_DOWN, x, y);
                run.frames(1);
                touch(run, MotionEvent.ACTION_UP, x, y);
                run.frames(1);
                return;
            }
            // Reached only when y is off the screen: past the bottom, the finger drags 150 pixels
            // upward from 30 above the bottom edge, otherwise downward from 30; ten passes allow
            // up to 1500 pixels before the AssertionError.
            float from = y > 10 ? Renderer.getScreenHeight() - 30 : 30;
            run.drag(x, from, x, y > 10 ? from - 150 : from + 150);
        }
        throw new AssertionError("Out of reach: " + child.getTitle2());
    }

    /** Taps the option of the open choice dialog whose label starts with the text. */
    static void choose(GameRun run, String label) {
        BufferedWidget dialog = GameRun.window(ChoiceDialog.class);
        // Matches on a prefix in child order, so the first option whose label starts with the text
        // wins.
        for (Widget child : dialog.wrapped.children) {
            if (child.getTitle2() != null && child.getTitle2().startsWith(label)) {
                tapChild(run, dialog, child);
                return;
            }
        }
        throw new AssertionError("No option " + label);
    }

    /** The HUD's file button, then an entry of its menu. */
    static void fileMenu(GameRun run, String entry) {
        BufferedWidget sidebar = GameRun.window(Sidebar.class);
        tapChild(run, sidebar, sidebar.wrapped.children.get(0));
        // One frame lets the file menu's dialog open before choose looks it up.
        run.frames(1);
        choose(run, entry);
    }

    /** Waits, without running frames, for the galaxy thread (saving, loading, generating). */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 3000 sleeps of 10 ms, about 30 seconds; the game thread runs no frames meanwhile,
        // so only the galaxy thread makes progress.
        for (int i = 0; i < 3000 && !(condition.getAsBoolean() && Game.galaxyLock.availablePermits() > 0); i++) {
            Thread.sleep(10);
        }
        // Checked again so that a timeout fails the test instead of returning quietly.
        assertTrue(condition.getAsBoolean() && Game.galaxyLock.availablePermits() > 0);
    }

    /** The turn, stars with names, owners and lanes, and the empires. */
    static String galaxy() {
        StringBuilder text = new StringBuilder("turn " + Game.turn);
        for (Star star : Game.stars) {
            // Records both the stored neighbour ids and the size of the neighbours list, so a load
            // must restore both for the text to match.
            text.append('\n').append(star.id).append(' ').append(star.name).append(' ').append(star.getOwner().name)
                    .append(' ').append(star.neighbourIds).append(' ').append(star.neighbours.size());
        }
        for (Empire empire : Game.empires) {
            text.append('\n').append(empire.name).append(' ').append(empire.systemCount);
        }
        return text.toString();
    }

    /** The stars with their names, places and lanes. */
    static String map() {
        StringBuilder text = new StringBuilder();
        for (Star star : Game.stars) {
            // Leaves out owners and the turn, giving the map alone for comparison across a
            // restart.
            text.append('\n').append(star.id).append(' ').append(star.name).append(' ').append(star.x).append(' ').append(star.y)
                    .append(' ').append(star.neighbourIds);
        }
        return text.toString();
    }

    /** The share of stars whose quarter turn about the centre is a star too. */
    static float quarterTurnTwins() {
        int twins = 0;
        for (Star star : Game.stars) {
            // A quarter turn takes (x, y) to (-y, x): a star at (0.3, 0.1) counts only if one lies
            // within 0.01 of (-0.1, 0.3).
            if (Game.findStarWithin((float) -star.y, (float) star.x, 0.01f, null) != null) {
                twins++;
            }
        }
        return twins / (float) Game.stars.size();
    }

    @Test
    public void speedButtonPausesHalvesAndResumes() {
        GameRun run = new GameRun();
        BufferedWidget sidebar = GameRun.window(Sidebar.class);

        // Child 1 is the speed button; each tap moves from full speed to pause, then half speed,
        // then full speed again.
        tapChild(run, sidebar, sidebar.wrapped.children.get(1));
        assertTrue(Game.paused);
        int turn = Game.turn;
        run.frames(20);
        // Panning the map redraws it and leaves time stopped.
        run.drag(500, 200, 600, 260);
        run.frames(20);
        assertEquals(turn, Game.turn);

        tapChild(run, sidebar, sidebar.wrapped.children.get(1));
        assertTrue(Game.halfSpeed);
        turn = Game.turn;
        run.frames(40);
        // Half speed gives one turn per two frames, so 40 frames give 20 turns, with one either
        // way allowed for the phase the count starts in.
        assertEquals(turn + 20, Game.turn, 1);

        tapChild(run, sidebar, sidebar.wrapped.children.get(1));
        assertFalse(Game.paused || Game.halfSpeed);
        turn = Game.turn;
        run.frames(40);
        assertEquals(turn + 40, Game.turn);
    }

    @Test
    public void newGalaxyTakesTheChosenShape() throws InterruptedException {
        GameRun run = new GameRun();
        Vector<Star> old = Game.stars;
        // The starting galaxy has under 10% quarter-turn twins and the symmetric one over half, so
        // the ratio shows that the shape changed.
        assertTrue(quarterTurnTwins() < 0.1f);

        fileMenu(run, "Create a new galaxy");
        choose(run, "SQUARE_SYMMETRIC");
        waitUntil(() -> Game.stars != old && Game.initialized);

        assertSame(GalaxyType.SQUARE_SYMMETRIC, Game.currentMap.getGenerator());
        assertEquals(300, Game.stars.size());
        assertTrue(quarterTurnTwins() > 0.5f);
        assertTrue(Game.empires.size() >= 3);
        int turn = Game.turn;
        run.frames(10);
        assertTrue(Game.turn > turn);
    }

    @Test
    public void autosaveAndSlotsBringTheGalaxyBack() throws InterruptedException {
        GameRun run = new GameRun();
        run.frames(30);
        FileHandle autosave = Gdx.files.local("state.dat");
        // Deleted first, so that the file's existence proves that this pause wrote a new autosave.
        autosave.delete();
        run.controller.pause();
        waitUntil(autosave::exists);
        String atPause = galaxy();
        run.controller.resume();

        run.frames(60);
        FileHandle slot = Gdx.files.local("Save_slot_3.dat");
        fileMenu(run, "Save galaxy");
        choose(run, "Save_slot_3");
        waitUntil(slot::exists);
        String inSlot = galaxy();
        // The 60 frames between the snapshots must change the galaxy; otherwise the equality
        // checks after loading would prove nothing.
        assertNotEquals(atPause, inSlot);

        run.frames(60);
        Vector<Star> before = Game.stars;
        fileMenu(run, "Load galaxy");
        choose(run, "Save_slot_3");
        // Loading replaces the Vector of stars, so a change in its identity marks the load as
        // done.
        waitUntil(() -> Game.stars != before);
        assertEquals(inSlot, galaxy());

        run.frames(10);
        Vector<Star> before2 = Game.stars;
        fileMenu(run, "Load autosave");
        waitUntil(() -> Game.stars != before2);
        assertEquals(atPause, galaxy());
        int turn = Game.turn;
        run.frames(10);
        // One turn per frame after the load shows that loading the autosave leaves time running.
        assertEquals(turn + 10, Game.turn);
    }

    @Test
    public void autosaveIsLoadedAtTheNextStartUnlessItsLoadBrokeOff() throws InterruptedException {
        GameRun run = new GameRun();
        run.frames(30);
        FileHandle autosave = Gdx.files.local("state.dat");
        autosave.delete();
        // Pausing, stopping and destroying the activity is how the app closes; the autosave
        // written then is what the next GameRun starts from.
        run.controller.pause().stop().destroy();
        waitUntil(autosave::exists);
        String savedMap = map();
        int savedTurn = Game.turn;

        // Loaded at start; with "Pause after loading" on, time stands still until the player goes on.
        Settings.PAUSE_AFTER_LOADING.set(true);
        // The setting is on, so the load at start must leave the game paused at the saved turn.
        run = new GameRun();
        assertEquals(savedMap, map());
        assertEquals(savedTurn, Game.turn);
        assertTrue(Game.paused);
        autosave.delete();
        run.controller.pause().stop().destroy();
        waitUntil(autosave::exists);

        // A load that broke off is not tried again: the next start makes a new galaxy.
        ConfigHolder.setFlag("StartedLoading", true);
        // The flag says that an earlier load broke off; the start must make a new galaxy, with a
        // turn under 10, clear the flag and still keep the autosave file.
        new GameRun();
        assertNotEquals(savedMap, map());
        assertTrue(Game.turn < 10);
        assertFalse(ConfigHolder.getBoolean("StartedLoading", true));
        assertTrue(autosave.exists());
    }

    @Test
    public void brokenFilesGiveTheFallbackGalaxyOrABulletin() throws InterruptedException {
        GameRun run = new GameRun();
        FileHandle autosave = Gdx.files.local("state.dat");
        // A missing autosave and an unreadable one must both give the same fallback: turn 0, 300
        // stars, STRETCHED_SPIRAL and at least three empires.
        for (boolean broken : new boolean[] {false, true}) {
            if (broken) {
                autosave.writeString("not a galaxy", false);
            } else {
                autosave.delete();
            }
            run.frames(20);
            Vector<Star> before = Game.stars;
            fileMenu(run, "Load autosave");
            waitUntil(() -> Game.stars != before);
            assertEquals(0, Game.turn);
            assertEquals(300, Game.stars.size());
            assertSame(GalaxyType.STRETCHED_SPIRAL, Game.currentMap.getGenerator());
            assertTrue(Game.empires.size() >= 3);
        }

        // A slot that cannot be written is reported, and time goes on.
        Gdx.files.local("Save_slot_5.dat").mkdirs();
        // The slot's path is now a directory, so the save fails and the test waits for the
        // bulletin that reports it.
        fileMenu(run, "Save galaxy");
        choose(run, "Save_slot_5");
        waitUntil(() -> Game.notifications.bulletins.lastElement().toString().startsWith("Unable to save the galaxy"));
        int turn = Game.turn;
        run.frames(10);
        assertEquals(turn + 10, Game.turn);
    }

    /**
     * The word could come from the pack: its letters are the pack's, its second letter follows its
     * first in the pack's words, and it ends as the pack's words do.
     */
    private static boolean fromPack(LanguagePack pack, String name) {
        String word = name.toLowerCase();
        for (char letter : word.toCharArray()) {
            // Any letter not in the pack rejects the name; the caller's regex makes every name at
            // least two letters long, which charAt(1) below needs.
            if (!pack.topLevelFrequency.containsKey(letter)) {
                return false;
            }
        }
        return pack.firstFollows.get(word.charAt(0)) != null && pack.firstFollows.get(word.charAt(0)).containsKey(word.charAt(1))
                && pack.endsWord.containsKey(word.charAt(word.length() - 1));
    }

    @Test
    public void starAndEmpireNamesComeFromTheLanguages() {
        new GameRun();
        // Every star's name must come from one of the five packs.
        assertEquals(5, NameGenerator.languages.size());
        for (Star star : Game.stars) {
            String name = star.getName();
            assertTrue(name, name.matches("[A-Z][a-z]+"));
            assertTrue(name, NameGenerator.languages.stream().anyMatch(pack -> fromPack(pack, name)));
        }
        for (Empire empire : Game.empires) {
            // An empire's name must hold both its name root and its government's name.
            assertTrue(empire.name, empire.name.contains(empire.nameRoot) && empire.name.contains(empire.government.getName()));
        }
    }
}
