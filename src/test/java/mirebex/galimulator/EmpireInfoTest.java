package mirebex.galimulator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.panels.AchievementsPanel;
import app.ui.panels.BufferedWidget;
import app.ui.panels.CancelableMessagePanel;
import app.ui.panels.ChoiceDialog;
import app.ui.panels.DynastyPanel;
import app.ui.panels.EmpireInfoPanel;
import app.ui.panels.FactionPanel;
import app.ui.panels.InspectorPanel;
import app.ui.panels.JobPanel;
import app.ui.panels.TextInputPanel;
import app.ui.panels.PalettePicker;
import app.ui.panels.Panel;
import game.core.Empire;
import game.core.EmpirePhase;
import game.core.EmpireRelations;
import game.core.EmpireTrait;
import game.core.Game;
import game.core.Star;
import mirebex.galimulator.GalColor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class EmpireInfoTest {

    /**
     * The star's empire's window: the open one, or else one opened by a tap on the star, after
     * closing the windows over it by their close marks or a tap on empty space.
     */
    static BufferedWidget openEmpire(GameRun run, Star star) {
        BufferedWidget open = GameRun.window(EmpireInfoPanel.class);
        if (open != null && ((EmpireInfoPanel) open.wrapped).empire == star.getOwner() && Game.widgets.lastElement() == open) {
            return open;
        }
        for (int i = 0; i < 5 && !WindowTaps.onMap(WindowTaps.mapPoint(star.x, star.y)); i++) {
            if (!WindowTaps.tapClose(run, (BufferedWidget) Game.widgets.lastElement())) {
                float[] empty = MapTapsTest.emptySpace();
                run.tap(empty[0], empty[1]);
                run.frames(2);
            }
        }
        // The HUD's top list, which widens with the names and numbers in it, may have grown over
        // the star: the player drags the star into the open, left of the list.
        if (!WindowTaps.onMap(WindowTaps.mapPoint(star.x, star.y))) {
            float[] empty = freeNear(new float[] {250, 250});
            bringTo(run, star, empty[0], empty[1]);
        }
        // A ship over the star would take the tap: the player waits until it has passed.
        for (int i = 0; i < 200 && Game.findHostileActorNear((float) star.x, (float) star.y, null, 0.3f) != null; i++) {
            run.frames(1);
        }
        MapTapsTest.tapStar(run, star);
        return WindowTaps.open(EmpireInfoPanel.class);
    }

    /** Opens the star's empire and picks an entry of one of its menus. */
    static void pick(GameRun run, Star star, String menu, String entry) {
        WindowTaps.tapText(run, openEmpire(run, star), menu);
        run.frames(2);
        WindowTaps.tapText(run, WindowTaps.open(Panel.class), entry);
        run.frames(3);
    }

    @Test
    public void moreInformationOpensEachView() {
        GameRun run = new GameRun();
        // Time stops, so that the star stays its empire's and the empire lives while its views are read.
        EmperorCommandsTest.stopTime(run);
        Star star = MapTapsTest.starOnMap(null);
        Empire empire = star.getOwner();

        pick(run, star, "More information", "Leaders");
        assertSame(empire, ((JobPanel) WindowTaps.open(JobPanel.class).wrapped).employer);
        pick(run, star, "More information", "Dynasty");
        assertSame(empire, ((DynastyPanel) WindowTaps.open(DynastyPanel.class).wrapped).empire);
        pick(run, star, "More information", "Claimants");
        assertNotNull(WindowTaps.find(WindowTaps.open(Panel.class).wrapped, "Nobody claims the throne of " + empire.name));
        pick(run, star, "More information", "Achievements");
        assertSame(empire, ((AchievementsPanel) WindowTaps.open(AchievementsPanel.class).wrapped).empire);
        pick(run, star, "More information", "Diplomacy");
        InspectorPanel relations = (InspectorPanel) WindowTaps.open(InspectorPanel.class).wrapped;
        assertSame(empire, ((EmpireRelations) relations.entity).empire);
        pick(run, star, "More information", "Factions");
        assertSame(empire, ((FactionPanel) WindowTaps.open(FactionPanel.class).wrapped).empire);
    }

    @Test
    public void masterEmpireRowOutlivesTheMaster() {
        GameRun run = new GameRun();
        EmperorCommandsTest.stopTime(run);
        Star star = MapTapsTest.starOnMap(null);
        Empire vassal = star.getOwner();
        Empire master = Game.empires.stream().filter(e -> e != vassal && e != Game.neutralEmpire).findFirst().get();
        master.vassalize(vassal);
        BufferedWidget window = openEmpire(run, star);
        assertNotNull(WindowTaps.find(window.wrapped, master.name));

        // The vassal outgrows its master and breaks free while its window is open.
        FactionsTest.grow(vassal, master.systemCount + 1);
        vassal.update();
        window.pressed = true;
        run.frames(2);
        assertNotNull(WindowTaps.find(window.wrapped, "<None>"));
        WindowTaps.tapText(run, window, "Master empire");
        run.frames(2);
        assertSame(vassal, ((EmpireInfoPanel) WindowTaps.open(EmpireInfoPanel.class).wrapped).empire);
    }

    @Test
    public void modifyRecoloursAndRenames() {
        GameRun run = new GameRun();
        Star star = MapTapsTest.starOnMap(null);
        Empire empire = star.getOwner();

        // Outside sandbox mode only the colour and the name can change.
        WindowTaps.tapText(run, openEmpire(run, star), "Modify");
        run.frames(2);
        assertEquals(2, WindowTaps.open(Panel.class).wrapped.children.size());
        WindowTaps.tapText(run, WindowTaps.open(Panel.class), "Change color");
        run.frames(2);
        BufferedWidget picker = WindowTaps.open(PalettePicker.class);
        GalColor before = new GalColor(empire.getEffectiveColor());
        run.tapWindow(picker, 20, 20);
        run.frames(2);
        assertNull(GameRun.window(PalettePicker.class));
        assertNotEquals(before, empire.getEffectiveColor());

        pick(run, star, "Modify", "Rename empire");
        assertEquals("Rename empire", Taps.open(TextInputPanel.class).wrapped.title);
        Taps.type(run, "Realm of Tests\r");
        run.frames(3);
        assertEquals("Realm of Tests", empire.name);
        assertEquals("Realm of Tests", WindowTaps.open(EmpireInfoPanel.class).wrapped.title);
    }

    @Test
    public void sandboxModifyActsOnTheEmpire() {
        GameRun run = new GameRun();
        HudTest.tapHud(run, 6);
        assertTrue(Game.sandboxMode);
        // The sandbox covers the map; the quest button puts a small window in its place.
        HudTest.tapHud(run, 2);
        // Time stops, as the sidebar's time button stops it, so that the stars keep their owners
        // and no ship comes over them; a dialog lets time run again as it closes, so it is stopped again.
        Game.setStepButton(true);
        run.frames(2);
        // The empire's window will cover the map up to x = 730: a star to paint is brought to the
        // right of it, below the HUD's top list, and the empire is one whose star then shows
        // further left, in the open.
        Star other = null;
        Star star = null;
        java.util.List<Star> shown = Game.stars.stream().filter(s -> WindowTaps.onMap(WindowTaps.mapPoint(s.x, s.y)))
                .sorted(java.util.Comparator.comparing(s -> -WindowTaps.mapPoint(s.x, s.y)[0])).collect(java.util.stream.Collectors.toList());
        for (Star o : shown) {
            float[] po = WindowTaps.mapPoint(o.x, o.y);
            star = Game.stars.stream().filter(s -> {
                float[] ps = WindowTaps.mapPoint(s.x, s.y);
                float[] moved = {ps[0] + 765 - po[0], ps[1] + 335 - po[1]};
                return s.getOwner() != Game.neutralEmpire && s.getOwner() != o.getOwner() && moved[0] < 700 && WindowTaps.onMap(moved)
                        && Game.findHostileActorNear((float) s.x, (float) s.y, null, 0.3f) == null;
            }).findFirst().orElse(null);
            if (star != null) {
                other = o;
                break;
            }
        }
        bringTo(run, other, 765, 335);
        Empire empire = star.getOwner();

        pick(run, star, "Modify", "Specials");
        EmpireTrait special = EmpireTrait.values()[0];
        boolean had = empire.hasSpecial(special);
        WindowTaps.tapText(run, WindowTaps.open(ChoiceDialog.class), special.toString());
        run.frames(2);
        assertEquals(!had, empire.hasSpecial(special));
        WindowTaps.tapText(run, WindowTaps.open(ChoiceDialog.class), "Done");
        run.frames(2);
        Game.setStepButton(true);

        EmpirePhase phase = empire.state == EmpirePhase.FORTIFYING ? EmpirePhase.EXPANDING : EmpirePhase.FORTIFYING;
        pick(run, star, "Modify", "Change empire state");
        WindowTaps.tapText(run, WindowTaps.open(ChoiceDialog.class), phase.toString());
        run.frames(2);
        assertEquals(phase, empire.state);
        Game.setStepButton(true);

        int tech = empire.techLevel;
        pick(run, star, "Modify", "Increase tech level");
        assertEquals(tech + 1, empire.techLevel);
        // The menu comes back with the new level.
        WindowTaps.tapText(run, WindowTaps.open(Panel.class), "Decrease tech level");
        run.frames(2);
        assertEquals(tech, empire.techLevel);
        WindowTaps.tapText(run, WindowTaps.open(Panel.class), "Cancel");
        run.frames(2);

        pick(run, star, "Modify", "Paint empire control");
        WindowTaps.tapText(run, WindowTaps.open(Panel.class), "Closest star");
        run.frames(2);
        assertNotNull(WindowTaps.open(CancelableMessagePanel.class));
        run.drag(795, 335, 765, 335);
        assertSame(empire, other.getOwner());

        pick(run, star, "Modify", "Blow up");
        assertEquals(0, Game.starsOf(empire).size());
        assertSame(Game.neutralEmpire, star.getOwner());
    }

    /** Drags the map until the star shows at the given screen point, from free places near it. */
    static void bringTo(GameRun run, Star star, float x, float y) {
        for (int i = 0; i < 5; i++) {
            float[] p = WindowTaps.mapPoint(star.x, star.y);
            if (Math.abs(p[0] - x) < 5 && Math.abs(p[1] - y) < 5) {
                return;
            }
            // A way shorter than a tap's slop goes round about.
            if (Math.abs(p[0] - x) + Math.abs(p[1] - y) < 30) {
                float[] start = freeNear(p);
                WindowTaps.quickDrag(run, start[0], start[1], start[0] + (p[0] < 460 ? 60 : -60), start[1]);
                p = WindowTaps.mapPoint(star.x, star.y);
            }
            float[] start = freeNear(p);
            WindowTaps.quickDrag(run, start[0], start[1], start[0] + x - p[0], start[1] + y - p[1]);
        }
        throw new AssertionError("The map did not follow the finger; open:" + WindowTaps.openWindows());
    }

    /** A point of the map near the given one with no ship near, which a drag would take along. */
    static float[] freeNear(float[] p) {
        for (int r = 0; r < 100; r += 6) {
            for (int k = 0; k < 8; k++) {
                float[] q = {p[0] + (float) (r * Math.cos(k * Math.PI / 4)), p[1] + (float) (r * Math.sin(k * Math.PI / 4))};
                com.badlogic.gdx.math.Vector3 world = game.core.Renderer.screenToWorld(q[0], q[1]);
                if (WindowTaps.onMap(q) && Game.findHostileActorNear(world.x, world.y, null, 0.2f) == null) {
                    return q;
                }
            }
        }
        throw new AssertionError("No free place on the map");
    }

    @After
    public void reset() {
        Game.sandboxMode = false;
        Game.setStepButton(false);
    }
}
