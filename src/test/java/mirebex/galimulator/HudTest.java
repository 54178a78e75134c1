package mirebex.galimulator;

import com.badlogic.gdx.Gdx;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.panels.AboutPanel;
import app.ui.panels.BufferedWidget;
import app.ui.panels.ChoiceDialog;
import app.ui.panels.DynastyPanel2;
import app.ui.panels.HighscorePanel;
import app.ui.panels.InspectorPanel;
import app.ui.panels.Panel;
import app.ui.panels.QuestPanel;
import app.ui.panels.Sidebar;
import app.ui.panels.Target;
import game.core.Game;
import game.core.Renderer;
import game.core.Startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class HudTest {

    /** Taps the HUD button at this place in the column, counted from the top. */
    static void tapHud(GameRun run, int index) {
        BufferedWidget hud = WindowTaps.open(Sidebar.class);
        WindowTaps.tap(run, hud, w -> hud.wrapped.children.indexOf(w) == index);
        run.frames(3);
    }

    @Test
    public void eachHudButtonOpensItsScreen() {
        GameRun run = new GameRun();

        tapHud(run, 0);
        assertEquals("Game control", ((ChoiceDialog) WindowTaps.open(ChoiceDialog.class).wrapped).title);
        WindowTaps.tapText(run, WindowTaps.open(ChoiceDialog.class), "Cancel");
        run.frames(3);
        assertNull(GameRun.window(ChoiceDialog.class));

        boolean paused = Game.paused;
        tapHud(run, 1);
        assertTrue(Game.paused != paused || Game.halfSpeed);

        tapHud(run, 2);
        assertNotNull(WindowTaps.open(QuestPanel.class));
        tapHud(run, 3);
        assertNotNull(WindowTaps.open(HighscorePanel.class));
        assertNull(GameRun.window(QuestPanel.class));

        tapHud(run, 4);
        Panel info = (Panel) WindowTaps.open(Panel.class).wrapped;
        for (String item : new String[] {"Genealogy", "Histomap", "Religions", "Cultures", "Artifacts", "Monsters", "Natives", "Wars", "Sleeper empires"}) {
            assertNotNull(item, WindowTaps.find(info, item));
        }

        tapHud(run, 5);
        InspectorPanel settings = (InspectorPanel) WindowTaps.open(InspectorPanel.class).wrapped;
        assertTrue(settings.entity instanceof Startup.Settings);
        tapHud(run, 6);
        assertNotNull(WindowTaps.open(Target.class));
        tapHud(run, 7);
        assertNotNull(WindowTaps.open(DynastyPanel2.class));
        tapHud(run, 8);
        assertNotNull(WindowTaps.open(AboutPanel.class));
        assertFalse(Game.hasWidget(null, DynastyPanel2.class, null, true));
    }

    @Test
    public void fileMenuSavesAGalaxyToASlotAndListsIt() {
        GameRun run = new GameRun();
        tapHud(run, 0);
        WindowTaps.tapText(run, WindowTaps.open(ChoiceDialog.class), "Save galaxy");
        run.frames(2);
        WindowTaps.tapText(run, WindowTaps.open(ChoiceDialog.class), "Save_slot_2");
        // The galaxy is saved on a thread of its own, which says when it is done.
        long end = System.currentTimeMillis() + 10000;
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
        assertNull(WindowTaps.find(slots, "Save_slot_3"));
    }

    @Test
    public void speedButtonCyclesPausedHalfAndFullSpeed() {
        GameRun run = new GameRun();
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
        assertEquals(turn, Game.turn, 2);
    }

    @Test
    public void sandboxButtonOpensTheSandboxOnlyWithoutAnEmpire() {
        GameRun run = new GameRun();
        Game.playerState.setCurrentEmpire(Game.empires.get(0));
        run.frames(3);
        WindowTaps.tapText(run, WindowTaps.open(ChoiceDialog.class), "OK");
        tapHud(run, 6);
        assertNull(GameRun.window(Target.class));
        assertFalse(Game.sandboxMode);
        assertEquals("Sandbox is disabled in emperor mode", lastBulletin());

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
            run.drag(53, 322, 53, 107);
        }
        run.drag(53, 107, 53, 322);
        run.drag(53, 107, 53, 322);
        float[] about = WindowTaps.screenPoint(hud, hud.wrapped.children.get(8));
        assertTrue(about[1] > 10 && about[1] < Renderer.getScreenWidth() - 10);
        run.tap(about[0], about[1]);
        assertNotNull(WindowTaps.open(AboutPanel.class));
    }

    static String lastBulletin() {
        return Game.notifications.bulletins.lastElement().toString();
    }

    @After
    public void reset() {
        Game.setStepButton(false);
        Game.halfSpeed = false;
        Game.sandboxMode = false;
    }
}
