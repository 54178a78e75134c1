package mirebex.galimulator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import app.faction.Faction;
import app.faction.StandardFaction;
import app.ui.menu.EditorOption;
import app.ui.menu.InfoItem;
import app.ui.menu.OptionsItem;
import app.ui.panels.BufferedWidget;
import app.ui.panels.FactionPanel;
import app.ui.panels.InspectorPanel;
import game.core.Renderer;
import game.core.Empire;
import game.core.EmpireUpdater;
import game.core.EmpirePhase;
import game.core.Game;
import game.core.Star;
import mirebex.galimulator.actors.Totem;

import static mirebex.galimulator.TakeControlTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class FactionsTest {

    @Test
    public void factionInspectorShowsTheFactionAndTakesTheEngagement() {
        GameRun run = new GameRun();
        // The emperor's empire is one with a star in the open.
        Empire player = Game.stars.stream().filter(s -> s.getOwner() != Game.neutralEmpire && open(s)).findFirst().get().getOwner();
        grow(player, 40);
        TakeControlTest.takeControl(run, player);
        // Time stops, so that no news of the empire closes the inspector before it is read.
        EmperorCommandsTest.stopTime(run);
        Star seat = Game.starsOf(player).stream().filter(FactionsTest::open).findFirst().get();
        Faction faction = new StandardFaction(seat);
        seat.setFaction(faction);

        MapTapsTest.tapStar(run, seat);
        InspectorPanel panel = (InspectorPanel) GameRun.window(InspectorPanel.class).wrapped;
        assertSame(faction, panel.entity);
        List<String> shown = new ArrayList<>();
        for (EditorOption item : panel.items) {
            shown.add(item instanceof InfoItem ? ((InfoItem) item).title + ": " + ((InfoItem) item).getText() : ((OptionsItem) item).description);
        }
        assertTrue(shown.toString(), shown.toString().matches("\\[Leader, Uprising rate: 3.0, Size: 1 stars, Uprising progress: [23][0-9] %, Max size: [0-9]+ stars, "
                + "Spread rate: [0-9]+, Engagement: \\[GRAY\\]Not engaged\\[\\], Engagement score: 0, Grant independence!: Not mature yet!\\]"));

        // The emperor chooses a military intervention, while which the faction spreads twice as fast.
        press(GameRun.window(InspectorPanel.class), "[GRAY]Not engaged[]");
        run.frames(1);
        float rate = faction.spreadRate();
        press(TakeControlTest.dialog("Engage with faction"), "[RED]Military Intervention[]");
        assertEquals(Faction.Engagement.MILITARY, faction.engagement);
        assertEquals(rate * 2, faction.spreadRate(), 0.001f);
    }

    @Test
    public void factionOfAnEmpireUnderTenStarsKeepsItsSeat() {
        new GameRun();
        Empire empire = Game.empires.stream().filter(e -> e != Game.neutralEmpire && e.systemCount < 10).findFirst().get();
        Star seat = Game.starsOf(empire).get(0);
        Faction faction = new StandardFaction(seat);
        seat.setFaction(faction);
        // An empire under 10 stars still leaves its factions room for 10, so the seat's update
        // keeps it.
        EmpireUpdater.INSTANCE.accept(seat);
        assertSame(faction, seat.faction);
    }

    @Test
    public void factionsListOpensEachFactionsInspector() {
        GameRun run = new GameRun();
        Empire player = Game.empires.get(0);
        grow(player, 40);
        TakeControlTest.takeControl(run, player);
        EmperorCommandsTest.stopTime(run);
        List<Faction> factions = new ArrayList<>();
        for (Star seat : Game.starsOf(player).subList(1, 3)) {
            factions.add(new StandardFaction(seat));
            seat.setFaction(factions.get(factions.size() - 1));
        }

        EmperorCommandsTest.command(run, "Factions");
        BufferedWidget window = WindowTaps.open(FactionPanel.class);
        for (Faction faction : factions) {
            float[] row = WindowTaps.screenPoint(window, WindowTaps.find(window.wrapped, w -> w instanceof FactionPanel.FactionRow && ((FactionPanel.FactionRow) w).factionInfo == faction, new float[2]));
            assertTrue(row[1] > 15 && row[1] < Renderer.getScreenHeight() - 15);
        }
        WindowTaps.tap(run, window, w -> w instanceof FactionPanel.FactionRow && ((FactionPanel.FactionRow) w).factionInfo == factions.get(1));
        run.frames(2);
        assertSame(factions.get(1), ((InspectorPanel) GameRun.window(InspectorPanel.class).wrapped).entity);
    }

    @Test
    public void factionsSpreadAndRiseUp() {
        GameRun run = new GameRun();
        // An empire with room to grow to 60 stars, so that a faction may hold 6, and without the
        // defeat totem, which would soon turn it from rioting to degenerating.
        Empire empire = null;
        for (int i = 0; empire == null || empire.systemCount < 60 || Game.totemOf(Totem.TotemType.DEFEAT).getOwner() == empire; i++) {
            empire = Game.empires.get(i);
            grow(empire, 60);
        }
        Star seat = Game.starsOf(empire).get(1);
        Faction faction = new StandardFaction(seat);
        seat.setFaction(faction);
        // A rioting empire's factions spread and ripen a hundred times faster.
        empire.setState(EmpirePhase.RIOTING);
        int size = 1;
        List<Empire> earlier = new ArrayList<>(Game.empires);
        List<Star> held = faction.ownedStars();
        for (int i = 0; i < 3000 && faction.alive; i++) {
            held = faction.ownedStars();
            run.frames(1);
            size = Math.max(size, faction.ownedStars().size());
        }
        assertTrue(size > 1);
        assertFalse(faction.alive);
        // Its stars break away as a new empire (founded at the seat, or at another of them if the
        // seat was lost).
        Empire rebels = null;
        for (Star star : held) {
            if (!earlier.contains(star.getOwner())) {
                rebels = star.getOwner();
            }
        }
        assertNotNull(rebels);
        assertTrue(rebels.systemCount > 1);
    }

    /**
     * Whether a star is in the open: on the map under no window, below the emperor's bar, and no
     * ship (the emperor's flagship among them) near enough to take a tap on it.
     */
    static boolean open(Star star) {
        float[] p = WindowTaps.mapPoint(star.x, star.y);
        return WindowTaps.onMap(p) && p[1] > 80 && Game.findHostileActorNear((float) star.x, (float) star.y, null, 0.12f) == null;
    }

    /** Gives the empire the neutral stars around its home until it holds the given number. */
    static void grow(Empire empire, int size) {
        ArrayDeque<Star> queue = new ArrayDeque<>(Game.starsOf(empire));
        while (!queue.isEmpty() && empire.systemCount < size) {
            Star star = queue.poll();
            for (Star next : star.getNeighbours()) {
                if (next.getOwner() == Game.neutralEmpire && empire.systemCount < size) {
                    next.setOwner(empire);
                    queue.add(next);
                }
            }
        }
    }
}
