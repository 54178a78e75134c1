/*
 * Two tests of the star button in an empire's info window. The first opens it for a star on the
 * map and checks the ShipRegistry system view it opens: its title, the camera on the star, a
 * tapped planet shown alone until Back, a rename typed on the keyboard and a new religion picked
 * in a ChoiceDialog. The second takes control of an empire, reaches a foreign empire's info window
 * through Negotiate and the InspectorPanel, and checks that its "Unknown" star button leaves the
 * game running and the window open.
 */
package mirebex.galimulator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.gradient.PlanetWidget;
import app.ui.panels.BufferedWidget;
import app.ui.panels.ChoiceDialog;
import app.ui.panels.EmpireInfoPanel;
import app.ui.panels.MajorityReligionButton;
import app.ui.panels.InspectorPanel;
import app.ui.panels.Panel;
import app.ui.panels.ShipRegistry;
import game.core.Empire;
import game.core.Game;
import game.core.Renderer;
import game.core.Star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SystemViewTest {

    @Test
    public void starButtonOpensTheSystemViewWhoseButtonsActOnTheStar() {
        GameRun run = new GameRun();
        Star star = MapTapsTest.starOnMap(null);
        // The button's text is "Star (" followed by the star's name; the two frames after let the
        // system view open.
        WindowTaps.tapText(run, EmpireInfoTest.openEmpire(run, star), "Star (" + star.getName() + ")");
        run.frames(2);
        BufferedWidget view = WindowTaps.open(ShipRegistry.class);
        ShipRegistry registry = (ShipRegistry) view.wrapped;
        assertEquals("System view of " + star.getName(), registry.title);
        // Compared with a small tolerance, as the camera's coordinate and the star's need not be
        // exactly equal.
        assertEquals(star.x, Renderer.camera.position.x, 1e-4);
        assertFalse(registry.planets.isEmpty());

        // A planet tapped shows alone until Back.
        WidgetTaps.tap(run, view, WidgetTaps.find(view.wrapped, PlanetWidget.class));
        // find returns the first PlanetWidget depth first, which should be the first planet.
        assertSame(registry.planets.get(0), registry.selectedPlanet);
        assertEquals(1, registry.children.stream().filter(w -> w instanceof PlanetWidget).count());
        WidgetTaps.tap(run, view, "Back");
        assertNull(registry.selectedPlanet);
        assertEquals(registry.planets.size(), registry.children.stream().filter(w -> w instanceof PlanetWidget).count());

        WidgetTaps.tap(run, view, "Rename");
        // The carriage return ends the typing and confirms the new name.
        Taps.type(run, "Testhome\r");
        assertEquals("Testhome", star.name);

        // Picks a religion the star does not hold: when the star holds the first value, faith is
        // the second, otherwise the first.
        Religion faith = Religion.values()[star.religion == Religion.values()[0] ? 1 : 0];
        WidgetTaps.tap(run, view, WidgetTaps.find(view.wrapped, MajorityReligionButton.class));
        WindowTaps.tapText(run, WindowTaps.open(ChoiceDialog.class), faith.toString());
        run.frames(2);
        assertSame(faith, star.religion);
    }

    @Test
    public void starButtonOfAPanelWithNoStarDoesNothing() {
        GameRun run = new GameRun();
        Empire mine = EmperorCommandsTest.takeControl(run, MapTapsTest.starOnMap(null));
        // A foreign empire's window, reached from the relations with it, knows none of its stars.
        // The emperor's window, which may cover the foreign stars, is closed by a tap on empty space.
        float[] empty = MapTapsTest.emptySpace();
        run.tap(empty[0], empty[1]);
        run.frames(2);
        // Early on, ships crowd round the foreign stars: the player lets time run until one is clear.
        Star foreign = null;
        // Up to 101 tries: each failed one dismisses offers and runs ten frames, and the
        // hundred-and-first failure is thrown.
        for (int i = 0; foreign == null; i++) {
            try {
                foreign = MapTapsTest.starOnMap(mine);
            } catch (AssertionError crowded) {
                if (i == 100) {
                    throw crowded;
                }
                EmperorCommandsTest.dismissOffers(run);
                run.frames(10);
            }
        }
        MapTapsTest.tapStar(run, foreign);
        WindowTaps.tapText(run, WindowTaps.open(Panel.class), "Negotiate");
        run.frames(2);
        // The foreign empire's relation row starts with its owner's name followed by "[] (".
        WindowTaps.tapText(run, WindowTaps.open(InspectorPanel.class), foreign.getOwner().name + "[] (");
        run.frames(2);
        WidgetTaps.tap(run, WindowTaps.open(InspectorPanel.class), "Open");
        run.frames(2);
        BufferedWidget info = WindowTaps.open(EmpireInfoPanel.class);
        WindowTaps.tapText(run, info, "Unknown");
        // The game goes on, the window stays.
        EmperorCommandsTest.dismissOffers(run);
        // Pending offers are dismissed first, since an unanswered offer holds time still and the
        // turn would not advance.
        int turn = Game.turn;
        run.frames(5);
        assertTrue(Game.turn > turn);
        // The same window object is still open: the tap neither closed nor replaced it.
        assertSame(info, GameRun.window(EmpireInfoPanel.class));
    }
}
