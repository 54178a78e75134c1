/*
 * Drives the file menu's scenario entries end to end on a running game, by taps and typing,
 * against a scenario server started for each test whose host the scenario browser is given. Most
 * tests first build state with allyAndArm, which adds two allied empires and a battleship. That
 * state is then saved to a local slot, submitted through the details panel, posted to the server
 * and picked in the online browser, or copied through the clipboard. Each test checks that the
 * saved JSON or the rebuilt galaxy still holds the empires, the alliance and the ship. The helpers
 * act on the GameRun made in start, so setup must run first; stop clears the static scenario
 * fields and lets time run again.
 */
package mirebex.galimulator;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import app.ui.panels.ChoiceDialog;
import app.ui.panels.InspectorPanel;
import app.ui.panels.ScenarioBrowser;
import app.ui.panels.Sidebar;
import app.ui.panels.SidebarButton;
import game.core.Alliance;
import game.core.ConfigHolder;
import game.core.Empire;
import game.core.Game;
import game.core.ReportAbuseDialog;
import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.ShipFactory;
import scenarioserver.ScenarioServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The file menu's scenario jobs, against the stand-in scenario server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ScenarioTest {
    /**
     * Started anew for each test; tests also post to it directly to place scenarios as another
     * client would.
     */
    private ScenarioServer server;
    private GameRun run;

    @Before
    public void start() throws Exception {
        server = ScenarioServer.start(0, null);
        // The browser reads this static host, so every online request the game makes in a test
        // goes to this test's server.
        ScenarioBrowser.serverHost = server.getHost();
        run = new GameRun();
    }

    @After
    public void stop() {
        server.stop();
        // These statics outlive a test, so clearing them keeps one test's clipboard scenario or
        // browser list from leaking into the next.
        Scenario.clipboardScenario = null;
        ScenarioBrowser.currentScenario = null;
        ScenarioBrowser.allScenarios.clear();
        // A dialog left open stopped time; it runs again, as at the program's start.
        Game.setStepButton(false);
    }

    /**
     * An alliance of the first two empires and a battleship of the first, made as the game makes
     * them; returns the battleship.
     */
    private static Actor allyAndArm() {
        Alliance alliance = new Alliance();
        // Indices 0 and 1 need at least two empires; each link is made both ways, member in the
        // alliance and alliance on the empire.
        for (int i = 0; i < 2; i++) {
            alliance.addMember(Game.empires.get(i));
            Game.empires.get(i).setAlliance(alliance);
        }
        // Registered with the game only after both members are in.
        Game.addAlliance(alliance);
        // Built at the first empire's home system, given its owner, then added with addActor so
        // the save and the scenario include it.
        Actor ship = ShipFactory.ShipType.BATTLESHIP.createShip(Game.empires.get(0).getHomeSystem(), false);
        ship.setOwner(Game.empires.get(0));
        Game.addActor(ship);
        return ship;
    }

    private void menu(String entry) {
        // First tap opens the file menu through the sidebar button that matches; the second picks
        // the entry by its text in the dialog.
        Taps.tap(run, Sidebar.class, w -> w instanceof SidebarButton, "file menu");
        Taps.tap(run, ChoiceDialog.class, entry);
    }

    /** Edits a field of the open scenario details as the player does: tap it, type, enter. */
    private void editField(String field, String value) {
        Taps.tap(run, InspectorPanel.class, field);
        // The trailing carriage return acts as enter and commits the typed value.
        Taps.type(run, value + "\r");
    }

    private static TreeSet<String> empireNames() {
        // A sorted set drops order and duplicates, so later containsAll checks compare names only.
        TreeSet<String> names = new TreeSet<>();
        for (Empire empire : Game.empires) {
            names.add(empire.name);
        }
        return names;
    }

    /** The message of the open dialog, once one shows the text. */
    private String dialogShowing(String text) {
        Taps.untilShown(run, ChoiceDialog.class, text);
        // Reads title2 of the wrapped dialog, the message body that the tests inspect.
        return ((ChoiceDialog) GameRun.window(ChoiceDialog.class).wrapped).title2;
    }

    /** Picks the map for a new galaxy in the open chooser and waits for the galaxy. */
    private void playOn(String map) {
        Taps.untilShown(run, ChoiceDialog.class, map);
        Taps.newGalaxy(run, map);
    }

    @Test
    public void saveScenarioWritesItsJson() {
        String ship = allyAndArm().getName();
        // Two frames let the game take the new alliance and ship before the save.
        run.frames(2);
        // The menu stops time, so the galaxy stays as it was saved.
        menu("Save scenario");
        // Slot path scenarios/Scenario_2 becomes the file scenarios/Scenario_2.dat read below.
        Taps.tap(run, ChoiceDialog.class, "scenarios/Scenario_2");
        assertTrue(dialogShowing("I've saved the scenario").contains(Game.currentMap.getMetadata().name));

        JsonValue saved = new JsonReader().parse(Gdx.files.local("scenarios/Scenario_2.dat").readString());
        assertEquals(Game.empires.size(), saved.get("empires").size);
        // Requires a non-empty list first, so the per-index loop cannot pass merely by running
        // zero times.
        assertTrue(saved.get("alliances").size >= 1);
        assertEquals(Game.alliances.size(), saved.get("alliances").size);
        // Compared by index, so the saved alliances must keep the game's order.
        for (int i = 0; i < Game.alliances.size(); i++) {
            assertEquals(Game.alliances.get(i).name, saved.get("alliances").get(i).getString("name"));
            assertEquals(Game.alliances.get(i).members.size(), saved.get("alliances").get(i).get("members").size);
        }
        boolean kept = false;
        for (JsonValue actor : saved.get("actors")) {
            // ORed over every saved actor: one actor with the battleship's name is enough.
            kept |= ship.equals(actor.getString("name"));
        }
        assertTrue("The battleship is kept", kept);
        assertEquals(Game.currentMap.getMetadata().name, saved.get("metadata").getString("name"));
        // The map is saved by its generator's name, not by the map's display name.
        assertEquals(Game.currentMap.getGenerator().name(), saved.getString("mapName"));
        // The slot list now dates the slot instead of calling it empty.
        assertFalse(Game.saveSlotLabels("scenarios/Scenario_").get(2).toString().contains("Empty"));
    }

    @Test
    public void editedScenarioIsSubmittedOnline() {
        menu("Edit scenario");
        // Each edit is a separate tap, type and enter on the details panel.
        editField("password", "secret");
        editField("description", "Two allies & a battleship");
        editField("name", "Allies & arms");
        // Frames let the typed values reach the map metadata before it is checked.
        run.frames(2);
        assertEquals("Two allies & a battleship", Game.currentMap.getMetadata().description);

        Taps.tap(run, InspectorPanel.class, "Submit online!");
        // The agreement dialog shows the licence file's text unchanged.
        assertEquals(Gdx.files.internal("data/scenariolicense.txt").readString(), dialogShowing("By submitting"));
        Taps.tap(run, ChoiceDialog.class, "I agree");
        String reply = dialogShowing("is now online");
        // The reply starts with a colour tag made from GalColor.GREEN's hex value, then the
        // thank-you text naming the scenario.
        assertTrue(reply, reply.startsWith("[" + GalColor.GREEN.getHexColor() + "]Thank you! The scenario Allies & arms"));
        // The notice expects id 1, this being the first scenario this test sends to the server.
        assertTrue(Taps.notices().contains("The scenario Allies & arms (id 1) is now online"));
    }

    @Test
    public void submissionsThatCannotGoOnline() {
        // Default details: no password yet, then the default description.
        menu("Edit scenario");
        // With default details, agreeing is refused for the missing password before anything else.
        Taps.tap(run, InspectorPanel.class, "Submit online!");
        Taps.tap(run, ChoiceDialog.class, "I agree");
        assertTrue(Taps.notices().contains("Please specify a password to submit the scenario online"));

        menu("Edit scenario");
        editField("password", "secret");
        Taps.tap(run, InspectorPanel.class, "Submit online!");
        Taps.tap(run, ChoiceDialog.class, "I agree");
        // With a password set, the default description is still refused.
        assertTrue(Taps.notices().contains("Please enter a description to submit a scenario"));

        // "No thanks" sends nothing.
        menu("Edit scenario");
        editField("description", "Taken");
        editField("name", "Taken name");
        Taps.tap(run, InspectorPanel.class, "Submit online!");
        Taps.tap(run, ChoiceDialog.class, "No thanks");
        // Twenty frames give any request time to answer; the absence of a notice with the name
        // shows nothing was sent.
        run.frames(20);
        assertFalse(Taps.notices().contains("Taken name"));

        // Someone else holds the name under another password: the server's ERROR shows in red.
        Map<String, String> other = new HashMap<>();
        other.put("name", "Taken name");
        other.put("password", "42");
        other.put("json", "{}");
        // Claims the name directly with password 42; the edits above remain in the details, so the
        // next submit sends Taken name with password secret and clashes.
        server.post(other);
        menu("Edit scenario");
        Taps.tap(run, InspectorPanel.class, "Submit online!");
        Taps.tap(run, ChoiceDialog.class, "I agree");
        String reply = dialogShowing("ERROR");
        // Failure replies carry GalColor.RED's colour tag, followed by the server's ERROR text.
        assertTrue(reply, reply.startsWith("[" + GalColor.RED.getHexColor() + "]ERROR: a scenario named Taken name exists already"));
    }

    /** Posts the current galaxy as a scenario under the name, as the game's submission makes it. */
    private void postCurrentGalaxy(String name, String description) {
        // The name is set first so the scenario made next carries it.
        Game.currentMap.getMetadata().name = name;
        Scenario scenario = new Scenario();
        scenario.initialize();
        Map<String, String> form = new HashMap<>();
        form.put("name", name);
        form.put("password", "1");
        form.put("description", description);
        form.put("author", "Tester");
        // The scenario goes as JSON from the game's own serializer, and so can be loaded back by
        // the game.
        form.put("json", ConfigHolder.getJson().toJson(scenario));
        // server.post returns the reply text; this checks that the server accepted the post.
        assertTrue(server.post(form).contains("is now online"));
    }

    @Test
    public void onlineScenarioIsListedReportedAndPlayed() {
        allyAndArm();
        run.frames(2);
        // Names are captured before anything is posted so they can be compared after the galaxy is
        // rebuilt from the scenario.
        TreeSet<String> empires = empireNames();
        String alliance = Game.alliances.get(0).name;
        postCurrentGalaxy("Allies & arms", "Two allies");
        // A second scenario whose name and description both lack the filter text, so the filter
        // has something to hide.
        postCurrentGalaxy("Lonely start", "Nobody is allied");

        menu("Online scenarios");
        Taps.untilShown(run, ScenarioBrowser.class, "Lonely start");
        // The text filter keeps the scenarios whose name or description holds the text.
        Taps.press(run, ScenarioBrowser.class, "Filter: Scenario name");
        // Typing two in lower case matches the description Two allies; the header then shows TWO,
        // while Lonely start and Nobody is allied hold no two and drop out.
        Taps.type(run, "two\r");
        Taps.untilShown(run, ScenarioBrowser.class, "Filter: Scenario name TWO");
        // find returns null when no widget in the browser has the text, so non-null means the row
        // is listed.
        assertNotNull(Taps.find(GameRun.window(ScenarioBrowser.class).wrapped, w -> "Allies & arms".equals(Taps.textOf(w)), new double[2]));
        assertEquals(null, Taps.find(GameRun.window(ScenarioBrowser.class).wrapped, w -> "Lonely start".equals(Taps.textOf(w)), new double[2]));

        Taps.tap(run, ScenarioBrowser.class, "Allies & arms");
        Taps.press(run, ScenarioBrowser.class, "Report abuse");
        Taps.untilShown(run, ReportAbuseDialog.class, "Report the scenario \"Allies & arms\"");
        Taps.tap(run, ReportAbuseDialog.class, "Report");
        // The report's result only shows in the info box, so the test waits for that exact text.
        Taps.until(run, () -> "Thank you, the scenario Allies & arms has been reported".equals(Game.infoBox.text));

        menu("Online scenarios");
        Taps.untilShown(run, ScenarioBrowser.class, "Allies & arms");
        Taps.tap(run, ScenarioBrowser.class, "Allies & arms");
        // Selecting a scenario opens the map chooser, where playOn picks the map.
        Taps.press(run, ScenarioBrowser.class, "Select");
        playOn("Wedge");
        assertEquals("Allies & arms", Game.currentMap.getMetadata().name);
        // The chooser's label Wedge maps to the generator named wedge.
        assertEquals("wedge", Game.currentMap.getGenerator().name());
        // containsAll rather than equality: the rebuilt galaxy may hold more empires than the
        // scenario.
        assertTrue(empireNames().containsAll(empires));
        assertTrue(Game.alliances.stream().anyMatch(a -> a.name.equals(alliance) && !a.members.isEmpty()));
        // The ship is matched by type name and owner rather than by its own name.
        assertTrue(Game.actors.stream().anyMatch(actor -> actor.getOwner() != null && actor.getTypeName().equals(
                ShipFactory.ShipType.BATTLESHIP.getPrototype().getTypeName()) && empires.contains(actor.getOwner().name)));
    }

    @Test
    public void clipboardScenarioIsPlayed() {
        ClipboardManager clipboard = (ClipboardManager) run.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Plain text first, to check that the refusal notice shows.
        clipboard.setPrimaryClip(ClipData.newPlainText("scenario", "not a scenario"));
        menu("Load scenario from clipboard");
        assertTrue(Taps.notices().contains("Clipboard does not contain a valid scenario"));

        allyAndArm();
        run.frames(2);
        TreeSet<String> empires = empireNames();
        String alliance = Game.alliances.get(0).name;
        // This name must reach the scenario made next, since the new galaxy later shows it.
        Game.currentMap.getMetadata().name = "Copied start";
        Scenario scenario = new Scenario();
        scenario.initialize();
        clipboard.setPrimaryClip(ClipData.newPlainText("scenario", ConfigHolder.getJson().toJson(scenario)));
        menu("Load scenario from clipboard");
        assertTrue(Taps.notices().contains("Copied start is now available when starting a new map"));
        // Other JSON is no scenario and leaves the one loaded before.
        clipboard.setPrimaryClip(ClipData.newPlainText("scenario", "{}"));
        // Nothing is asserted here; the name checked after playing shows that the earlier scenario
        // stayed loaded.
        menu("Load scenario from clipboard");

        // The new galaxy is built from the scenario loaded from the clipboard.
        menu("Create a new galaxy");
        playOn("Disc");
        assertEquals("Copied start", Game.currentMap.getMetadata().name);
        assertTrue(empireNames().containsAll(empires));
        assertTrue(Game.alliances.stream().anyMatch(a -> a.name.equals(alliance) && !a.members.isEmpty()));
    }
}
