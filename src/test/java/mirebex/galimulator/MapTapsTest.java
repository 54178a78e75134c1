/*
 * Taps and two-finger gestures on the galaxy map: a star, a ship or empty space opens or closes
 * the matching window, drags and pinches move the camera, and map modes colour stars by religion,
 * alliance or faction. starOnMap and emptySpace scan the map for targets a tap will reach, and
 * tapStar clears emperor offers before tapping a star's screen point. pinch feeds raw Android
 * touch events for two pointers over ten frames. Map mode, the selected religion, rotation and the
 * step button are static, so reset puts them back after each test.
 */
package mirebex.galimulator;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector3;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.diplomacy2.RelationInspector;
import app.faction.Faction;
import app.faction.StandardFaction;
import app.ui.panels.BufferedWidget;
import app.ui.panels.ChoiceDialog;
import app.ui.panels.EmpireInfoPanel;
import app.ui.panels.InspectorPanel;
import app.ui.panels.MapModePanel;
import app.ui.panels.Panel;
import app.ui.panels.ReligionsPanel;
import app.ui.panels.Sidebar;
import game.core.Alliance;
import game.core.Empire;
import game.core.Game;
import game.core.MapMode;
import game.core.Renderer;
import game.core.Settings;
import game.core.Star;
import mirebex.galimulator.actors.Actor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Robolectric runs the tests on an 800 by 480 dp landscape screen; the fixed pixel coordinates
 * below depend on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MapTapsTest {

    /**
     * A star of an empire (not neutral, not this one) that shows on the map, under no window, with
     * no ship near enough to take the tap. Early on, ships crowd round their stars: then the one
     * whose ships keep farthest off, beyond the 0.1 in which a ship takes the tap.
     */
    static Star starOnMap(Empire notOf) {
        Star crowded = null;
        // Only stars whose nearest ship lies beyond 0.1 can be the fallback, and each better one
        // raises the bar: with ships at 0.15 and then 0.18, the second star wins.
        float clearance = 0.1f;
        for (Star star : Game.stars) {
            if (star.getOwner() != Game.neutralEmpire && star.getOwner() != notOf && WindowTaps.onMap(WindowTaps.mapPoint(star.x, star.y))) {
                // The search reaches 0.2, so a star with no ship that near is taken at once.
                Actor ship = Game.findHostileActorNear((float) star.x, (float) star.y, null, 0.2f);
                if (ship == null) {
                    return star;
                }
                if (ship.getDistanceToPoint((float) star.x, (float) star.y) > clearance) {
                    crowded = star;
                    clearance = ship.getDistanceToPoint((float) star.x, (float) star.y);
                }
            }
        }
        if (crowded == null) {
            // Every owned star on the map had a ship within 0.1.
            throw new AssertionError("No star on the map");
        }
        return crowded;
    }

    static void tapStar(GameRun run, Star star) {
        // Pending offers are dismissed first so that no dialog takes the tap meant for the star.
        EmperorCommandsTest.dismissOffers(run);
        float[] p = WindowTaps.mapPoint(star.x, star.y);
        run.tap(p[0], p[1]);
        run.frames(3);
    }

    /** A point of the map under no window with no star or ship near. */
    static float[] emptySpace() {
        // The scan runs leftwards from x 790 down to 130 in 7-pixel steps, and top to bottom with
        // a 20-pixel margin.
        for (float x = 790; x > 130; x -= 7) {
            for (float y = 20; y < Renderer.getScreenHeight() - 20; y += 7) {
                float[] p = {x, y};
                Vector3 world = Renderer.screenToWorld(x, y);
                // A point counts as empty when no star lies within six star radii and no ship
                // within 0.2, the distance used in starOnMap.
                if (WindowTaps.onMap(p) && Game.findStarWithin(world.x, world.y, Star.radius * 6, null) == null
                        && Game.findHostileActorNear(world.x, world.y, null, 0.2f) == null) {
                    return p;
                }
            }
        }
        // No scanned point on the map was clear.
        throw new AssertionError("No empty space");
    }

    @Test
    public void starOpensItsEmpireAndEmptySpaceClosesIt() {
        GameRun run = new GameRun();
        Star star = starOnMap(null);
        tapStar(run, star);
        EmpireInfoPanel info = (EmpireInfoPanel) WindowTaps.open(EmpireInfoPanel.class).wrapped;
        assertSame(star.getOwner(), info.empire);
        // The empire panel is titled with the empire's name.
        assertEquals(star.getOwner().name, info.title);

        float[] empty = emptySpace();
        run.tap(empty[0], empty[1]);
        run.frames(2);
        // The empty tap closes the empire panel but leaves the sidebar.
        assertNull(GameRun.window(EmpireInfoPanel.class));
        assertNotNull(GameRun.window(Sidebar.class));
    }

    @Test
    public void foreignStarOffersNegotiationInEmperorMode() {
        GameRun run = new GameRun();
        Empire mine = starOnMap(null).getOwner();
        Game.playerState.setCurrentEmpire(mine);
        run.frames(3);
        // Taking an empire opens a dialog, closed with OK before the map is tapped.
        WindowTaps.tapText(run, WindowTaps.open(ChoiceDialog.class), "OK");
        // Time stops, so that the foreign star stays foreign and clear of ships between the taps.
        EmperorCommandsTest.stopTime(run);

        Star foreign = starOnMap(mine);
        tapStar(run, foreign);
        // In emperor mode a foreign star opens a menu instead of the empire panel.
        assertNull(GameRun.window(EmpireInfoPanel.class));
        WindowTaps.tapText(run, WindowTaps.open(Panel.class), "Negotiate");
        run.frames(2);
        InspectorPanel relations = (InspectorPanel) WindowTaps.open(InspectorPanel.class).wrapped;
        assertTrue(relations.entity instanceof RelationInspector);
        assertTrue(relations.title.contains(foreign.getOwner().name));

        // The empty tap closes the relations window, and a second tap on the star brings the menu
        // back.
        float[] empty = emptySpace();
        run.tap(empty[0], empty[1]);
        run.frames(2);
        tapStar(run, foreign);
        WindowTaps.tapText(run, WindowTaps.open(Panel.class), "Empire status");
        run.frames(2);
        assertSame(foreign.getOwner(), ((EmpireInfoPanel) WindowTaps.open(EmpireInfoPanel.class).wrapped).empire);
    }

    @Test
    public void shipOpensItsInfo() {
        GameRun run = new GameRun();
        Star star = starOnMap(null);
        Actor ship = Game.buildShipFor(star);
        // The ship built for the star is added to the game; two frames place it before its map
        // point is read.
        Game.addActor(ship);
        run.frames(2);
        float[] p = WindowTaps.mapPoint(ship.x, ship.y);
        run.tap(p[0], p[1]);
        run.frames(2);
        assertSame(ship, ((InspectorPanel) WindowTaps.open(InspectorPanel.class).wrapped).entity);
    }

    @Test
    public void panZoomAndRotateMoveTheCamera() {
        GameRun run = new GameRun();
        // Between the sidebar and the HUD's right column.
        Vector3 centre = Renderer.screenToWorld(250, 200);
        // The finger moves 100 pixels right and 50 down.
        run.drag(250, 200, 350, 250);
        // The map follows the finger: what was under it is under it again.
        Vector3 moved = Renderer.screenToWorld(350, 250);
        // The tolerance grows with the zoom: 0.05 world units at zoom 1.
        assertEquals(centre.x, moved.x, 0.05f * Renderer.camera.zoom);
        assertEquals(centre.y, moved.y, 0.05f * Renderer.camera.zoom);

        float zoom = Renderer.camera.zoom;
        // The fingers go from 100 to 300 pixels apart, three times as far, so the zoom value falls
        // to a third, within 10 percent.
        pinch(run, 150, 200, 100, 300, 0);
        assertEquals(zoom / 3, Renderer.camera.zoom, zoom * 0.1f);

        // The map turns with the fingers only while this setting is on.
        Settings.MAP_ROTATION.setValue(true);
        // The fingers stay 140 pixels apart, so the zoom stays; the second finger turns by 0.5
        // radians, about 28.6 degrees, and the camera's up vector, starting at 90 degrees, should
        // end near 118.6, within 5.
        pinch(run, 250, 200, 140, 140, 0.5f);
        float angle = (float) Math.toDegrees(Math.atan2(Renderer.camera.up.y, Renderer.camera.up.x));
        assertEquals(90 + Math.toDegrees(0.5), angle, 5);
    }

    /** Two fingers from the given distance apart to the other, the second one turning by the angle. */
    static void pinch(GameRun run, float x, float y, float from, float to, float angle) {
        // The first finger goes down alone; the last argument is the number of pointers.
        WindowTaps.touch(run, MotionEvent.ACTION_DOWN, x, y, x + from, y, 1);
        // The second finger's index is shifted into the action as Android encodes it for
        // ACTION_POINTER_DOWN.
        WindowTaps.touch(run, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + from, y, 2);
        run.frames(1);
        for (int i = 1; i <= 10; i++) {
            // Step i moves a tenth of the way each time: from 100 to 300 apart, step 1 puts the
            // second finger 120 pixels away.
            float d = from + (to - from) * i / 10;
            float a = angle * i / 10;
            WindowTaps.touch(run, MotionEvent.ACTION_MOVE, x, y, x + d * (float) Math.cos(a), y + d * (float) Math.sin(a), 2);
            run.frames(1);
        }
        // The second finger lifts at its final place, then the first finger ends the gesture.
        WindowTaps.touch(run, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + to * (float) Math.cos(angle), y + to * (float) Math.sin(angle), 2);
        WindowTaps.touch(run, MotionEvent.ACTION_UP, x, y, 0, 0, 1);
        run.frames(2);
    }

    @Test
    public void religionsRecolourTheMapInReligionMode() {
        GameRun run = new GameRun();
        // Index 4 of the HUD is the info menu, whose Religions entry opens the list.
        HudTest.tapHud(run, 4);
        WindowTaps.tapText(run, WindowTaps.open(Panel.class), "Religions");
        run.frames(2);
        BufferedWidget religions = WindowTaps.open(ReligionsPanel.class);
        Star star = Game.stars.get(0);
        String name = star.religion.getName();
        // Besides the text, the width test narrows the match to a 300-pixel-wide widget with the
        // religion's name.
        WindowTaps.tap(run, religions, w -> name.equals(WindowTaps.textOf(w)) && w.getWidth() == 300);
        assertEquals(MapMode.MapModeType.RELIGION, MapMode.mode);
        assertSame(star.religion, ReligionsPanel.selectedReligion);
        // Stars of the selected religion are green, stars only about to take it yellow, and all
        // others gray.
        for (Star other : Game.stars) {
            assertEquals(other.religion == star.religion ? mirebex.galimulator.GalColor.GREEN
                    : other.pendingReligion == star.religion ? mirebex.galimulator.GalColor.YELLOW : mirebex.galimulator.GalColor.GRAY,
                    MapMode.colorOf(other));
        }

        // Tapping it again goes back to the empires' colours.
        WindowTaps.tap(run, religions, w -> name.equals(WindowTaps.textOf(w)) && w.getWidth() == 300);
        assertEquals(MapMode.MapModeType.EMPIRES, MapMode.mode);
        // Back in empire mode a star shows its owner's effective colour.
        assertEquals(star.getOwner().getEffectiveColor(), MapMode.colorOf(star));
    }

    /** Picks a mode in the HUD's map mode menu. */
    static void pickMode(GameRun run, MapMode.MapModeType mode) {
        // A tap at 35, 35 inside the map mode window opens a panel of modes, where the entry is
        // matched by the enum's name.
        run.tapWindow(WindowTaps.open(MapModePanel.class), 35, 35);
        WindowTaps.tap(run, WindowTaps.open(Panel.class), w -> mode.name().equals(WindowTaps.textOf(w)));
        assertEquals(mode, MapMode.mode);
    }

    @Test
    public void allianceAndFactionModesShowAndOpenAlliancesAndFactions() {
        GameRun run = new GameRun();
        // Time stops, so that the new alliance and its stars stand until the tap.
        HudTest.tapHud(run, 1);
        Star star = starOnMap(null);
        Empire first = star.getOwner();
        // The second member is any other empire that is not the neutral one.
        Empire second = Game.empires.stream().filter(e -> e != first && e != Game.neutralEmpire).findFirst().get();
        Alliance alliance = new Alliance();
        alliance.addMember(first);
        alliance.addMember(second);
        // Membership is set on both sides, on the alliance and on each empire, before the alliance
        // is registered with the game.
        first.setAlliance(alliance);
        second.setAlliance(alliance);
        Game.addAlliance(alliance);

        pickMode(run, MapMode.MapModeType.ALLIANCES);
        assertEquals(alliance.color, MapMode.colorOf(star));
        for (Star other : Game.stars) {
            // Stars of empires outside any alliance are gray.
            if (other.getOwner().alliance == null) {
                assertEquals(mirebex.galimulator.GalColor.GRAY, MapMode.colorOf(other));
            }
        }
        tapStar(run, star);
        assertSame(alliance, ((InspectorPanel) WindowTaps.open(InspectorPanel.class).wrapped).entity);

        pickMode(run, MapMode.MapModeType.FACTIONS);
        float[] empty = emptySpace();
        // The empty tap closes the alliance inspector before the star is tapped again in faction
        // mode.
        run.tap(empty[0], empty[1]);
        Faction faction = new StandardFaction(star);
        // The new faction is set on the star, so its colour shows at once in faction mode.
        star.setFaction(faction);
        assertEquals(faction.color, MapMode.colorOf(star));
        tapStar(run, star);
        assertSame(faction, ((InspectorPanel) WindowTaps.open(InspectorPanel.class).wrapped).entity);
    }

    @After
    public void reset() {
        MapMode.mode = MapMode.MapModeType.EMPIRES;
        ReligionsPanel.selectedReligion = null;
        Settings.MAP_ROTATION.setValue(false);
        Game.setStepButton(false);
    }
}
