package mirebex.galimulator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.panels.BufferedWidget;
import app.ui.panels.ArtifactsView;
import app.ui.panels.ChoiceDialog;
import app.ui.panels.GenealogyPanel;
import app.ui.panels.PeaceAgreementsPanel;
import app.ui.panels.PeaceRow;
import app.ui.panels.PowerHistoryPanel;
import app.ui.panels.QuestPanel;
import game.core.Entity;
import mirebex.galimulator.actors.Trader;
import app.ui.panels.InspectorPanel;
import app.ui.panels.MonsterPanel;
import app.ui.panels.NativePanel;
import app.ui.panels.PagedListPanel;
import app.ui.panels.ScoreListPanel;
import game.core.Identified;
import game.core.ScoreEntry;
import game.core.History.YearData;
import mirebex.galimulator.actors.MonsterFactory;
import mirebex.galimulator.artifacts.Artifact;
import app.ui.panels.CultureView;
import app.ui.panels.ReligionsPanel;
import app.ui.panels.Sidebar;
import app.ui.panels.Widget;
import game.core.Game;
import game.core.MapMode;
import game.core.Star;
import com.badlogic.gdx.math.Vector2;
import app.ui.panels.CancelableMessagePanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The lists of the sidebar's info menu, each opened and used by taps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ListsTest {

    @After
    public void mapModeBack() {
        MapMode.mode = MapMode.MapModeType.EMPIRES;
        ReligionsPanel.selectedReligion = null;
        CultureView.selectedCulture = null;
        // Time runs and the sandbox is closed again, as at the program's start (the statics outlive a test).
        Game.setStepButton(false);
        Game.sandboxMode = false;
    }

    /** Taps the sidebar's info button, then the menu entry. */
    static BufferedWidget openInfo(GameRun run, String entry, Class<?> window) {
        BufferedWidget sidebar = GameRun.window(Sidebar.class);
        WidgetTaps.tap(run, sidebar, sidebar.wrapped.children.get(4));
        WidgetTaps.tapMenu(run, entry);
        run.frames(3);
        BufferedWidget opened = WidgetTaps.top(window);
        assertNotNull(entry + " opens", opened);
        return opened;
    }

    /** A cell of a table row, counted from the row's name cell. */
    static Widget cellOf(Widget table, String name, int after) {
        Widget nameCell = WidgetTaps.find(table, name);
        return table.children.get(table.children.indexOf(nameCell) + after);
    }

    @Test
    public void religionsShowStateAndPaint() {
        GameRun run = new GameRun();
        // A religion's state is changed in sandbox mode, which the sidebar's sandbox button opens.
        HudTest.tapHud(run, 6);
        BufferedWidget window = openInfo(run, "Religions", ReligionsPanel.class);
        ReligionsPanel panel = (ReligionsPanel) window.wrapped;

        // The first row is the religion most stars hold; tapping its name colours the map by it.
        Religion religion = null;
        for (Religion r : Religion.values()) {
            if (r.getName().equals(WidgetTaps.text(panel.children.get(8)))) {
                religion = r;
            }
        }
        final String name = religion.getName();
        WidgetTaps.tap(run, window, name);
        assertEquals(religion, ReligionsPanel.selectedReligion);
        assertEquals(MapMode.MapModeType.RELIGION, MapMode.mode);

        // Its state cell offers the states; the one chosen becomes the religion's.
        Religion.State state = religion.getState() == Religion.State.DORMANT ? Religion.State.RISE : Religion.State.DORMANT;
        WidgetTaps.tap(run, window, () -> cellOf(panel, name, 3));
        WidgetTaps.tap(run, WidgetTaps.top(ChoiceDialog.class), state.label);
        assertEquals(state, religion.getState());

        // The list stays under the dialog; the row's paint cell, "Multiple stars", then a pan over
        // a star of the map makes it that faith.
        BufferedWidget list = WidgetTaps.top(ReligionsPanel.class);
        assertSame(window, list);
        WidgetTaps.tap(run, list, () -> cellOf(list.wrapped, name, 5));
        WidgetTaps.tapMenu(run, "Multiple stars");
        assertNotNull(WidgetTaps.top(CancelableMessagePanel.class));
        // A tap on empty space closes the list, and the paint stays on.
        Vector2 empty = WidgetTaps.emptyMapPoint();
        run.tap(empty.x, empty.y);
        assertNull(WidgetTaps.top(ReligionsPanel.class));
        Star star = WidgetTaps.freeStar(null);
        Vector2 at = WidgetTaps.screenOf((float) star.x, (float) star.y);
        star.religion = religion == Religion.values()[0] ? Religion.values()[1] : Religion.values()[0];
        run.drag(at.x - 40, at.y, at.x + 40, at.y);
        assertEquals(religion, star.religion);
    }

    @Test
    public void culturesShowAndPaint() {
        GameRun run = new GameRun();
        BufferedWidget window = openInfo(run, "Cultures", CultureView.class);
        // Each empire founded brought a culture; the list shows them, with a row of four cells each.
        assertTrue(Game.cultures.size() >= 3);
        assertEquals(4 * (1 + Math.min(15, Game.cultures.size())), window.wrapped.children.size());

        // Tapping the first culture's name selects it and colours the map by culture.
        String name = WidgetTaps.text(window.wrapped.children.get(4));
        WidgetTaps.tap(run, window, name);
        assertEquals(name, CultureView.selectedCulture.getName());
        assertEquals(MapMode.MapModeType.CULTURE, MapMode.mode);

        // Its paint cell, "Multiple stars", and a pan over a star of the map gives it that culture.
        WidgetTaps.tap(run, window, () -> cellOf(window.wrapped, name, 3));
        WidgetTaps.tapMenu(run, "Multiple stars");
        Vector2 empty = WidgetTaps.emptyMapPoint();
        run.tap(empty.x, empty.y);
        assertNull(WidgetTaps.top(CultureView.class));
        Star star = WidgetTaps.freeStar(null);
        star.setDisease(null);
        Vector2 at = WidgetTaps.screenOf((float) star.x, (float) star.y);
        run.drag(at.x - 40, at.y, at.x + 40, at.y);
        assertEquals(CultureView.selectedCulture, star.getCulture());

        // The banner's tap ends the painting: later pans move the map again.
        WidgetTaps.tap(run, WidgetTaps.top(CancelableMessagePanel.class), WidgetTaps.top(CancelableMessagePanel.class).wrapped);
        assertTrue(Game.monsterLists.isEmpty());
    }

    @Test
    public void artifactsListPagesAndShowsOnMap() {
        GameRun run = new GameRun();
        // Twelve artifacts, built as the empires build them.
        int placed = 0;
        for (Star star : Game.stars) {
            if (placed < 12 && star.getArtifact() == null) {
                star.setArtifact(Artifact.ArtifactType.FINANCIAL_CENTER.instantiate(star, star.getOwner()));
                placed++;
            }
        }
        BufferedWidget window = openInfo(run, "Artifacts", ArtifactsView.class);
        PagedListPanel list = WidgetTaps.find(window.wrapped, PagedListPanel.class);
        int firstPage = list.children.size() - 4;
        assertTrue(firstPage > 0 && firstPage < Game.artifacts.size());

        // An entry marks its artifact on the map.
        int effects = Game.effects.size();
        WidgetTaps.tap(run, window, list.items.get(0));
        assertTrue(Game.effects.size() >= effects + 3);

        // "Next" shows the entries after the first page.
        WidgetTaps.tap(run, window, "Next");
        assertEquals(1, list.pageIndex);
        assertTrue(list.children.contains(list.items.get(firstPage)));
    }

    @Test
    public void monstersListGroupsAndIndividuals() {
        GameRun run = new GameRun();
        MonsterFactory.DRAGON.create();
        MonsterFactory.MARAUDER.create();
        run.frames(2);
        BufferedWidget window = openInfo(run, "Monsters", MonsterPanel.class);
        MonsterPanel panel = (MonsterPanel) window.wrapped;
        // Grouped by kind: the three dragons make one row.
        assertEquals(2, panel.monsterList.items.size());
        assertEquals("Monsters: 2", panel.title);

        WidgetTaps.tap(run, window, "Individuals");
        run.frames(2);
        assertEquals(MonsterPanel.MonsterViewMode.INDIVIDUAL, panel.viewMode);
        assertEquals(4, panel.monsterList.items.size());

        // A monster's row marks it on the map.
        int effects = Game.effects.size();
        WidgetTaps.tap(run, window, () -> panel.monsterList.items.get(0));
        assertTrue(Game.effects.size() > effects);
    }

    @Test
    public void nativesListOpensBackstory() {
        GameRun run = new GameRun();
        BufferedWidget window = openInfo(run, "Natives", NativePanel.class);
        NativePanel panel = (NativePanel) window.wrapped;
        assertEquals(Identified.registry.size(), panel.nativeList.items.size());
        assertEquals("Natives: " + Identified.registry.size(), panel.title);

        Identified first = Identified.registry.get(0);
        WidgetTaps.tap(run, window, () -> panel.nativeList.items.get(0));
        BufferedWidget story = WidgetTaps.top(ChoiceDialog.class);
        assertNotNull(story);
        assertEquals(first.name, story.wrapped.title);
        assertEquals(Widget.Screen.NATIVE_BACKSTORY, story.wrapped.screen);
    }

    @Test
    public void warsListOpensWar() {
        GameRun run = new GameRun();
        BufferedWidget window = openInfo(run, "Wars", ScoreListPanel.class);
        // Paused, so that no war starts or ends meanwhile.
        Game.setStepButton(true);
        Game.fleets.clear();
        ScoreEntry.declare(Game.empires.get(0), Game.empires.get(1));
        assertTrue(WidgetTaps.until(run, () -> WidgetTaps.find(window.wrapped, PagedListPanel.class).items.size() == 1));
        PagedListPanel list = WidgetTaps.find(window.wrapped, PagedListPanel.class);
        assertTrue(WidgetTaps.text(list.items.get(0)).startsWith(Game.fleets.get(0).getTitle()));

        // With more wars than a page holds, "Next" turns to the next page.
        for (int i = 2; i < Game.empires.size() && Game.fleets.size() < 12; i++) {
            for (int j = 0; j < i && Game.fleets.size() < 12; j++) {
                ScoreEntry.declare(Game.empires.get(i), Game.empires.get(j));
            }
        }
        assertTrue(WidgetTaps.until(run, () -> WidgetTaps.find(window.wrapped, PagedListPanel.class).items.size() == Game.fleets.size()));
        WidgetTaps.tap(run, window, "Next");
        assertTrue(WidgetTaps.until(run, () -> WidgetTaps.find(window.wrapped, PagedListPanel.class).pageIndex == 1));

        // An entry of that page opens its war.
        PagedListPanel shown = WidgetTaps.find(window.wrapped, PagedListPanel.class);
        int first = shown.pageIndex * shown.pageItems;
        ScoreEntry entry = Game.fleets.get(first);
        WidgetTaps.tap(run, window, () -> {
            PagedListPanel page = WidgetTaps.find(window.wrapped, PagedListPanel.class);
            return page.items.get(first);
        });
        BufferedWidget war = WidgetTaps.top(InspectorPanel.class);
        assertNotNull(war);
        assertEquals(entry, ((InspectorPanel) war.wrapped).entity);
    }

    @Test
    public void questsListAndWelcome() {
        GameRun run = new GameRun();
        BufferedWidget sidebar = GameRun.window(Sidebar.class);
        WidgetTaps.tap(run, sidebar, sidebar.wrapped.children.get(2));
        BufferedWidget window = WidgetTaps.top(QuestPanel.class);
        assertNotNull(WidgetTaps.find(window.wrapped, "No current quests"));

        // A ship crosses the edge of the map and leaves the galaxy on a quest.
        Trader ship = new Trader(Game.starAt(Game.empires.get(0).capitalIndex));
        Game.pendingActors.add(ship);
        run.frames(1);
        ship.leaveGalaxy();
        ship.x = Game.mapHalfWidth() + 0.5f;
        for (int i = 0; i < 300 && Game.agents.isEmpty(); i++) {
            run.frames(1);
        }
        Entity quest = Game.agents.get(0);
        assertTrue(WidgetTaps.until(run, () -> WidgetTaps.find(window.wrapped, quest.description) != null));

        // When it has found a people, the list offers to welcome them; they arrive as an empire.
        while (!quest.finished) {
            quest.update();
        }
        assertTrue(WidgetTaps.until(run, () -> WidgetTaps.find(window.wrapped, "Welcome") != null));
        WidgetTaps.tap(run, window, "Welcome");
        assertTrue(quest.completed);
        assertTrue(Game.empires.stream().anyMatch(empire -> empire.name.equals(quest.target.getName())));
    }

    @Test
    public void histomapSelectsAnEmpire() {
        GameRun run = new GameRun();
        run.frames(450);
        assertTrue(Game.history.years.size() >= 4);
        BufferedWidget window = openInfo(run, "Histomap", PowerHistoryPanel.class);
        PowerHistoryPanel panel = (PowerHistoryPanel) window.wrapped;

        // "Single" shows one empire at a time, "All" every one again.
        WidgetTaps.tap(run, window, "Single");
        assertTrue(panel.singleSpeciesMode);
        WidgetTaps.tap(run, window, "All");
        assertFalse(panel.singleSpeciesMode);

        // A tap in the middle of a column's stack of bands selects the empire drawn there.
        float x = 900;
        YearData year = Game.history.sampleYears((int) (x / 1000 * Game.history.getSpan()), 1).values().iterator().next();
        int owned = 0;
        for (int stars : year.values()) {
            owned += stars;
        }
        float middle = 85 + owned * 555f / Game.stars.size() / 2;
        run.tap((float) window.posX + x, (float) window.posY + 660 - middle);
        assertNotNull(panel.selectedSpecies);
    }

    @Test
    public void genealogyAndPeaceAgreements() {
        GameRun run = new GameRun();
        BufferedWidget window = openInfo(run, "Genealogy", GenealogyPanel.class);
        // Time stops, so that the peace holds while the lists are read.
        Game.setStepButton(true);
        Game.makePeace(Game.empires.get(0), Game.empires.get(1));
        GenealogyPanel panel = (GenealogyPanel) window.wrapped;
        // A row per empire, under the header; a tap on the first row zooms in on that empire.
        assertEquals(Game.empires.size() + 1, panel.nodeCount);
        run.tap((float) window.posX + 100, (float) window.posY + 33 + 14);
        run.frames(2);
        assertNotNull(panel.selectedNode);
        assertEquals(panel.selectedNode.data.empireId, panel.root.data.empireId);

        WidgetTaps.tap(run, window, "Tap an empire to zoom in");
        assertNull(panel.selectedNode);

        WidgetTaps.tap(run, window, "Click here to view diplomatic relations");
        run.frames(2);
        BufferedWidget peace = WidgetTaps.top(PeaceAgreementsPanel.class);
        assertNotNull(peace);
        assertNotNull(WidgetTaps.find(peace.wrapped, PeaceRow.class));
        WidgetTaps.tap(run, peace, () -> WidgetTaps.find(peace.wrapped, PeaceRow.class));
        BufferedWidget relation = WidgetTaps.top(InspectorPanel.class);
        assertNotNull(relation);
    }
}
