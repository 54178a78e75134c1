/*
 * Checks that the game's data files and art exist and that the map files agree with the galaxies
 * built from them. The first test captures System.out while the game starts and runs a few frames,
 * then fails if the log holds any of three missing-file phrases. It also gathers region names
 * built from enums and starbase images and checks that none of them resolves to the same object as
 * flower.png. The second test creates the Disc and Wedge galaxies in turn, matches each map's
 * place names against the names nearest its stars, and checks the empire names that the Wedge
 * defines.
 */
package mirebex.galimulator;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.gradient.OrbitingStarbase;
import app.ui.panels.ChoiceDialog;
import app.ui.panels.Sidebar;
import app.ui.panels.SidebarButton;
import game.core.Empire;
import game.core.EmpireTrait;
import game.core.Game;
import game.core.Renderer;
import game.core.Star;
import mirebex.galimulator.actors.Totem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The game's data files and art: nothing the code names is missing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class AssetsTest {

    @Test
    public void theStartFindsEveryFileAndRegionItNames() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The second argument turns on autoflush, so each line printed during the start reaches
        // the buffer.
        System.setOut(new PrintStream(printed, true));
        try {
            GameRun run = new GameRun();
            // The file menu brings up the step button as well.
            Taps.tap(run, Sidebar.class, w -> w instanceof SidebarButton, "file menu");
            Taps.tap(run, ChoiceDialog.class, "Cancel");
            // Thirty frames give later loading a chance to log its misses before the check.
            run.frames(30);
        } finally {
            // Restored in finally so that a failing start does not leave System.out captured for
            // later tests.
            System.setOut(out);
        }
        String log = printed.toString();
        for (String miss : new String[] {"Unable to find", "Could not read", "Missing text file"}) {
            // The whole log is the failure message, so a miss shows what was printed.
            assertFalse(log, log.contains(miss));
        }

        // Region names that the code builds from its enums.
        List<String> regions = new ArrayList<>(OrbitingStarbase.starbaseImages);
        for (Religion religion : Religion.values()) {
            regions.add(religion.getIcon());
        }
        for (EmpireTrait trait : EmpireTrait.values()) {
            regions.add(trait.getIcon());
        }
        for (FlagItem.Shape shape : FlagItem.Shape.values()) {
            regions.add(shape.region);
        }
        for (Totem.TotemType totem : Totem.TotemType.values()) {
            regions.add(totem.getIcon());
        }
        for (String region : regions) {
            // The region name is the message; a name whose lookup returns the same object as
            // flower.png fails.
            assertNotSame(region, Renderer.getRegion("flower.png"), Renderer.getRegion(region));
        }
        assertTrue(Gdx.files.internal("data/boostbutton.png").exists());
    }

    /** Every place named in the map's locations file is the nearest place to some of its stars. */
    private static void assertLocationsOnTheMap(String locationsFile) {
        Set<String> names = new HashSet<>();
        // Only rows with exactly three comma-separated fields count, and the third field is the
        // name, so "10,20,Core" adds "Core"; rows with any other number of fields are skipped.
        for (String row : Gdx.files.internal("data/maps/" + locationsFile).readString().split("\n")) {
            if (row.split(",").length == 3) {
                names.add(row.split(",")[2]);
            }
        }
        Set<String> used = new HashSet<>();
        for (Star star : Game.stars) {
            used.add(Game.currentMap.getNameCloseTo((float) star.x, (float) star.y, false));
        }
        // Set equality works both ways: every name in the file must be nearest to some star, and
        // no star may get a name that is not in the file.
        assertEquals(names, used);
    }

    @Test
    public void mapFilesPlaceTheirNamesAndEmpires() {
        GameRun run = new GameRun();
        for (String map : new String[] {"Disc", "Wedge"}) {
            Taps.tap(run, Sidebar.class, w -> w instanceof SidebarButton, "file menu");
            Taps.tap(run, ChoiceDialog.class, "Create a new galaxy");
            Taps.untilShown(run, ChoiceDialog.class, map);
            Taps.newGalaxy(run, map);
            // The file name is the map name in lower case, so "Disc" reads disc-locations.txt.
            assertLocationsOnTheMap(map.toLowerCase() + "-locations.txt");
        }
        // The wedge names two empires of its own, and leaves out the line it cannot read.
        Set<String> empires = new HashSet<>();
        // These are the empires of the galaxy made last, which is the Wedge.
        for (Empire empire : Game.empires) {
            empires.add(empire.name);
        }
        assertTrue(empires.containsAll(Set.of("Wedge Dominion", "Wedge Collective")));
        assertFalse(empires.contains("Wedge Pretenders"));
    }
}
