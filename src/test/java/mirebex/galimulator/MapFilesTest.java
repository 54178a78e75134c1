/*
 * Loads a map from a local ScenarioServer through the file menu, then starts a galaxy on it and
 * lists it as a mod that can be shared. Before each test a map named Ring, made from copies of the
 * disc map's mask and picture, is written into a temporary folder; the server is started on that
 * folder and a fresh GameRun is built. download reaches the URL entry through the sidebar's file
 * menu and types the map's base address, after which the map's three files appear under data/maps
 * in local storage. The server is stopped after each test.
 */
package mirebex.galimulator;

import com.badlogic.gdx.Gdx;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.ui.panels.ChoiceDialog;
import app.ui.panels.LoadingPanel;
import app.ui.panels.Sidebar;
import app.ui.panels.SidebarButton;
import app.ui.panels.TextInputPanel;
import game.core.Game;
import scenarioserver.ScenarioServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Map files from the internet, and the mods that can be shared. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MapFilesTest {
    /**
     * JUnit makes a new folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ScenarioServer server;
    private GameRun run;

    /** A map "Ring" (the disc's mask and picture under another name) in the folder. */
    private static void writeRingMap(File dir) throws Exception {
        // mkdirs lets the helper also write into the game's local map folder, which may not exist
        // yet.
        dir.mkdirs();
        // The map file is key=value lines naming the map and its two companion files; those names
        // must match the copies below.
        Files.write(new File(dir, "ring.map").toPath(), "name=Ring\nbits-file=ring.bits\nbackground-image=ring.png\n".getBytes());
        // Files.copy throws if a target file is already there, so each folder gets the Ring map
        // only once.
        Files.copy(Paths.get("src/main/assets/data/maps/disc.bits"), new File(dir, "ring.bits").toPath());
        Files.copy(Paths.get("src/main/assets/data/maps/disc.png"), new File(dir, "ring.png").toPath());
    }

    @Before
    public void start() throws Exception {
        writeRingMap(folder.getRoot());
        server = ScenarioServer.start(0, folder.getRoot());
        run = new GameRun();
    }

    @After
    public void stop() {
        server.stop();
    }

    private void menu(String entry) {
        // The first SidebarButton found in the sidebar opens the file menu.
        Taps.tap(run, Sidebar.class, w -> w instanceof SidebarButton, "file menu");
        Taps.tap(run, ChoiceDialog.class, entry);
    }

    private void download(String base) {
        menu("Load galaxy");
        Taps.tap(run, ChoiceDialog.class, "Load map from the internet");
        Taps.open(TextInputPanel.class);
        // The carriage return ends the typed base address and submits it.
        Taps.type(run, base + "\r");
    }

    private static MapData listed(String name) {
        // Maps are matched by their metadata name; null means none is listed.
        for (MapData map : Game.getMaps()) {
            if (name.equals(map.getMetadata().name)) {
                return map;
            }
        }
        return null;
    }

    @Test
    public void downloadedMapIsListedAndPlayed() {
        assertNull(listed("Ring"));
        download(server.getMapBaseUrl("ring"));
        // All three files must exist and the mask must have the source's full length, so the
        // download is complete before the map list is read.
        Taps.until(run, () -> Gdx.files.local("data/maps/ring.map").exists() && Gdx.files.local("data/maps/ring.png").exists()
                && Gdx.files.local("data/maps/ring.bits").length() == new File(folder.getRoot(), "ring.bits").length());
        Taps.until(run, () -> Game.infoBox.text.startsWith("Downloaded: data/maps/ring."));
        assertNotNull(listed("Ring"));

        menu("Create a new galaxy");
        Taps.untilShown(run, ChoiceDialog.class, "Ring");
        Taps.newGalaxy(run, "Ring");
        // The galaxy's generator is named after the map file, in lower case.
        assertEquals("ring", Game.currentMap.getGenerator().name());
        // More than a hundred stars shows the galaxy was built from the ring's mask.
        assertTrue(Game.stars.size() > 100);

        // A base with no map files behind it gets the menu's message, and no file.
        download(server.getMapBaseUrl("nothing"));
        // The message ends with the base address followed by a period.
        Taps.until(run, () -> Game.infoBox.text.startsWith("Unable to load: " + server.getMapBaseUrl("nothing") + "."));
        // Ten more frames give a late download time to write a file before its absence is checked.
        run.frames(10);
        assertFalse(Gdx.files.local("data/maps/nothing.map").exists());
    }

    @Test
    public void shareAModListsTheDownloadedMaps() throws Exception {
        // The map is written straight into local storage, as a download would leave it.
        writeRingMap(Gdx.files.local("data/maps").file());
        menu("Share a mod");
        LoadingPanel panel = (LoadingPanel) Taps.open(LoadingPanel.class).wrapped;
        // The game's own maps and ships are no mods; the downloaded map is.
        assertEquals(1, panel.mods.size());
        assertEquals("ring", panel.mods.get(0).getModName());
        // The mod is listed as a line starting with its name and a colon, and no loading line
        // remains.
        assertNotNull(Taps.find(panel, w -> Taps.textOf(w) != null && Taps.textOf(w).startsWith("ring: "), new double[2]));
        assertNull(Taps.find(panel, w -> "Loading ...".equals(Taps.textOf(w)), new double[2]));
    }
}
