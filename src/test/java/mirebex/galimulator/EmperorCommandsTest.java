package mirebex.galimulator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.panels.BufferedWidget;
import app.ui.panels.ChoiceDialog;
import app.ui.panels.DiplomacyView;
import app.ui.panels.EmperorPanel;
import app.ui.panels.EmpireInfoPanel;
import app.ui.panels.FactionPanel;
import app.ui.panels.ShipBuildPanel;
import app.ui.panels.SpecialsWindow;
import app.ui.panels.SpyNetworkPanel;
import app.ui.panels.WarRoom;
import app.ui.panels.Widget;
import game.core.Empire;
import game.core.EmpirePhase;
import game.core.Game;
import game.core.SettingsScreen;
import game.core.Star;
import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.StateActor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class EmperorCommandsTest {

    /** Takes control of the star's empire from its window, as a player does, and reads the greeting. */
    static Empire takeControl(GameRun run, Star star) {
        WindowTaps.tapText(run, EmpireInfoTest.openEmpire(run, star), "Take control");
        run.frames(2);
        assertSame(star.getOwner(), Game.playerState.currentEmpire);
        ChoiceDialog greeting = (ChoiceDialog) WindowTaps.open(ChoiceDialog.class).wrapped;
        assertEquals("Emperor!", greeting.title);
        WindowTaps.tapText(run, WindowTaps.open(ChoiceDialog.class), "OK");
        run.frames(2);
        dismissOffers(run);
        return star.getOwner();
    }

    /**
     * Closes by their close marks the offers that neighbours made to the player meanwhile (each
     * stops time while open), as a player dismisses them.
     */
    static void dismissOffers(GameRun run) {
        for (Widget widget : new java.util.ArrayList<>(Game.widgets)) {
            if (widget instanceof BufferedWidget && ((BufferedWidget) widget).wrapped instanceof ChoiceDialog && Game.empires.stream()
                    .anyMatch(empire -> empire.getColoredName().equals(((BufferedWidget) widget).wrapped.title))) {
                WindowTaps.tapClose(run, (BufferedWidget) widget);
            }
        }
    }

    /**
     * Opens the emperor's commands from the status panel and taps one. A window over the status
     * panel is closed first, by its close mark or a tap on empty space.
     */
    static void command(GameRun run, String label) {
        BufferedWidget status = WindowTaps.open(EmperorPanel.class);
        float[] button = WindowTaps.screenPoint(status, WindowTaps.find(status.wrapped, "Emperor Mode"));
        for (int i = 0; i < 3 && WindowTaps.topmostAt(button) != status; i++) {
            if (!WindowTaps.tapClose(run, (BufferedWidget) WindowTaps.topmostAt(button))) {
                float[] empty = MapTapsTest.emptySpace();
                run.tap(empty[0], empty[1]);
                run.frames(2);
            }
        }
        WindowTaps.tapText(run, status, "Emperor Mode");
        run.frames(2);
        WindowTaps.tapText(run, WindowTaps.open(SpecialsWindow.class), label);
        run.frames(2);
    }

    /**
     * Stops time with the speed button. An empire's offer that came meanwhile stopped it too, and
     * lets it run again as it closes: the player closes such messages first.
     */
    static void stopTime(GameRun run) {
        for (int i = 0; i < 10 && (!Game.paused || GameRun.window(ChoiceDialog.class) != null); i++) {
            BufferedWidget offer = WidgetTaps.top(ChoiceDialog.class);
            if (offer == null) {
                HudTest.tapHud(run, 1);
            } else if (!WindowTaps.tapClose(run, offer)) {
                float[] empty = MapTapsTest.emptySpace();
                run.tap(empty[0], empty[1]);
                run.frames(2);
            }
        }
        assertTrue(Game.paused);
    }

    @Test
    public void commandsOpenTheirScreensAndActOnTheEmpire() {
        GameRun run = new GameRun();
        Empire empire = takeControl(run, MapTapsTest.starOnMap(null));
        assertNull(GameRun.window(EmpireInfoPanel.class));

        command(run, "War Room");
        assertNotNull(WindowTaps.open(WarRoom.class));
        command(run, "Diplomacy");
        assertSame(empire, ((DiplomacyView) WindowTaps.open(DiplomacyView.class).wrapped).empire);
        command(run, "Factions");
        assertSame(empire, ((FactionPanel) WindowTaps.open(FactionPanel.class).wrapped).empire);
        command(run, "Spy network");
        WindowTaps.tapText(run, WindowTaps.open(SpyNetworkPanel.class), "Agent 1");
        run.frames(2);
        WindowTaps.tapText(run, WindowTaps.open(ChoiceDialog.class), SettingsScreen.Option.IMPROVE_RELATIONS.key);
        run.frames(2);
        assertSame(SettingsScreen.Option.IMPROVE_RELATIONS, Game.playerState.units.get(0).selected);

        EmpirePhase state = empire.state;
        EmpirePhase other = state == EmpirePhase.EXPANDING ? EmpirePhase.FORTIFYING : EmpirePhase.EXPANDING;
        empire.setState(state == EmpirePhase.FORTIFYING ? EmpirePhase.FORTIFYING : EmpirePhase.EXPANDING);
        command(run, "Switch to");
        assertEquals(other, empire.state);

        command(run, "Change religion");
        Religion faith = empire.religion == Religion.values()[0] ? Religion.values()[1] : Religion.values()[0];
        WindowTaps.tapText(run, WindowTaps.open(ChoiceDialog.class), faith.toString());
        run.frames(2);
        assertSame(faith, empire.religion);
        assertEquals(EmpirePhase.DEGENERATING, empire.state);
        assertEquals("Turmoil!", WindowTaps.open(ChoiceDialog.class).wrapped.title);
        WindowTaps.tapText(run, WindowTaps.open(ChoiceDialog.class), "OK");
        run.frames(2);
        // The degenerating empire may fall while time runs, which every closed message lets it do.
        stopTime(run);

        empire.setState(EmpirePhase.EXPANDING);
        int reforms = Game.playerState.reformCount;
        command(run, "Reform government");
        assertEquals(EmpirePhase.DEGENERATING, empire.state);
        assertEquals(reforms + 1, Game.playerState.reformCount);
        // An empire already degenerating is not reformed again.
        command(run, "Reform government");
        assertEquals(reforms + 1, Game.playerState.reformCount);

        command(run, "RESIGN");
        WindowTaps.tapText(run, WindowTaps.open(ChoiceDialog.class), "CONTINUE");
        run.frames(2);
        assertSame(empire, Game.playerState.currentEmpire);
        // The commands stay under the dialog; a tap on empty space closes them.
        assertNotNull(GameRun.window(SpecialsWindow.class));
        float[] empty = MapTapsTest.emptySpace();
        run.tap(empty[0], empty[1]);
        run.frames(2);
        stopTime(run);
        command(run, "RESIGN");
        WindowTaps.tapText(run, WindowTaps.open(ChoiceDialog.class), "Yes");
        run.frames(3);
        assertFalse(Game.playerState.hasEmpire());
        assertEquals("GAME OVER", WindowTaps.open(ChoiceDialog.class).wrapped.title);
        assertNull(GameRun.window(SpecialsWindow.class));
        // The status panel closes itself on its next redraw, within a second.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end && GameRun.window(EmperorPanel.class) != null) {
            run.frames(1);
        }
        assertNull(GameRun.window(EmperorPanel.class));
    }

    @Test
    public void shipsAreBuiltAtAChosenStarAndSummoned() {
        GameRun run = new GameRun();
        Star home = MapTapsTest.starOnMap(null);
        // An empire has room for ships by its size: this one is given sixty more stars, room for
        // the ships it builds while time runs.
        Game.stars.stream().filter(s -> s.getOwner() == Game.neutralEmpire).limit(60).forEach(s -> s.setOwner(home.getOwner()));
        Empire empire = takeControl(run, home);
        assertTrue(empire.hasRoomForFleets());
        // Orders are given with the time stopped, by the speed button, so that the stars stay
        // their empires' meanwhile. (Dragging the map leaves it stopped.)
        stopTime(run);

        // The ship builder will cover the map from x = 272 and the commands up to x = 680, and the
        // emperor's bar its top 66 pixels: the map is dragged to bring a star of the empire to the
        // left of the one and below the bar, and another star to the right of the other, below the
        // HUD's top list.
        Star own = null;
        Star target = null;
        for (Star o : Game.starsOf(empire)) {
            for (Star t : Game.stars) {
                float[] op = WindowTaps.mapPoint(o.x, o.y);
                float[] tp = WindowTaps.mapPoint(t.x, t.y);
                float[] moved = {op[0] + 740 - tp[0], op[1] + 370 - tp[1]};
                if (own == null && t != o && WindowTaps.onMap(tp) && moved[0] > 140 && moved[0] < 260 && moved[1] > 80 && moved[1] < 330) {
                    own = o;
                    target = t;
                }
            }
        }
        EmpireInfoTest.bringTo(run, target, 740, 370);
        assertTrue(Game.paused);

        command(run, "Ship construction");
        BufferedWidget build = WindowTaps.open(ShipBuildPanel.class);
        WindowTaps.tapText(run, build, "Tap to select location");
        MapTapsTest.tapStar(run, own);
        assertSame(own, ((ShipBuildPanel) build.wrapped).selectedStar);
        int ships = empire.stateActors.size();
        WindowTaps.tapText(run, build, "Build");
        run.frames(3);
        assertEquals(ships + 1, empire.stateActors.size());
        StateActor ship = empire.stateActors.lastElement();
        assertSame(own, ship.location);

        command(run, "Tap to summon fleet");
        MapTapsTest.tapStar(run, target);
        assertSame(target, ship.getFinalDestination());
        assertTrue(Game.monsterLists.isEmpty());
    }

    @After
    public void reset() {
        Game.setStepButton(false);
        Game.monsterLists.clear();
    }
}
