/*
 * Two game-simulation checks. The first turns on dynasty mode and ten updates per frame, then runs
 * frames while it records a label for each kind of behaviour it observes among empires, stars and
 * people; it stops once all thirteen labels appear or after 7000 frames. The second grows one
 * empire to 60 stars and founds a small empire on one of its stars. It then drives the small
 * empire's updater directly to show that peace alone brings no vassalage, but a war declared on it
 * does.
 */
package mirebex.galimulator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.ui.panels.DynastyPanel2;
import app.ui.panels.Panel;
import app.diplomacy2.TimedModifier;
import game.core.CrewTrait;
import game.core.EmpireTrait;
import game.core.EmpireUpdater;
import game.core.ScoreEntry;
import game.core.Empire;
import game.core.EmpirePhase;
import game.core.Game;
import game.core.GameListener;
import game.core.Person;
import game.core.Settings;
import game.core.Star;

import static mirebex.galimulator.TakeControlTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class EmpireSimulationTest {

    @Test
    public void empiresFaithsFactionsAndPeopleLiveThroughTheTurns() {
        GameRun run = new GameRun();
        Game.showPanel(DynastyPanel2.class);
        run.frames(1);
        press(GameRun.window(DynastyPanel2.class), "Enable Dynasty mode");
        Game.openSpeedMenu();
        run.frames(1);
        // The assertion below confirms the menu press took effect, so each frame runs ten game
        // updates.
        press(GameRun.window(Panel.class), "Speed x10");
        assertEquals(10, GameListener.updatesPerFrame);
        // The finally block turns dynasty mode off even when the assertion fails, since the
        // setting is global.
        try {
            Set<String> seen = new HashSet<>();
            Set<Person> people = new HashSet<>();
            // Each star's faith at the start, compared by reference on every frame to detect a
            // change.
            Map<Star, Object> faiths = new HashMap<>();
            for (Star star : Game.stars) {
                faiths.put(star, star.religion);
            }
            // Thirteen distinct labels exist; "allies" can be added by two different checks but
            // counts once in the set.
            for (int i = 0; i < 7000 && seen.size() < 13; i++) {
                run.frames(1);
                // People are accumulated, so anyone seen once is still checked later, which lets
                // "dies" be observed.
                people.addAll(Game.dynasties);
                for (Empire empire : Game.empires) {
                    if (empire.systemCount > 5) seen.add("expands");
                    if (empire.state != EmpirePhase.EXPANDING) seen.add("changes phase");
                    if (!empire.peaceTreaties.isEmpty()) seen.add("makes peace");
                    if (empire.alliance != null) seen.add("allies");
                    if (empire.techLevel > 1) seen.add("researches");
                    if (!empire.pendingActions.isEmpty()) seen.add("has factions");
                }
                if (!Game.fleets.isEmpty()) seen.add("fights wars");
                if (!Game.alliances.isEmpty()) seen.add("allies");
                for (Star star : Game.stars) {
                    if (star.religion != faiths.get(star)) seen.add("faith spreads");
                    if (star.getArtifact() != null) seen.add("builds artifacts");
                }
                for (Person person : people) {
                    if (person.parentLink != null && person.family == person.parentLink.get().family) seen.add("born into a family");
                    if (person.job != null) seen.add("holds a job");
                    // The age threshold and the missing child trait together count as having grown
                    // up.
                    if (person.alive && person.getAge() > 1000 && !person.hasTrait(CrewTrait.CHILD)) seen.add("grows up");
                    if (!person.alive) seen.add("dies");
                }
            }
            // On failure the message gives the turn reached and the labels seen so far.
            assertEquals("By turn " + Game.turn + ": " + seen, 13, seen.size());
        } finally {
            Settings.DYNASTY_MODE.set(false);
        }
    }

    @Test
    public void aSmallEmpireDefendingAWarBecomesTheVassalOfAGreatNeighbour() {
        GameRun run = new GameRun();
        // The great empire is the first that grows to 60 stars (one hemmed in by its neighbours stays small).
        Empire great = Game.empires.stream().filter(empire -> {
            // findFirst stops the stream at the first empire that reaches 60 stars, so later
            // empires are never grown.
            FactionsTest.grow(empire, 60);
            return empire.systemCount >= 60;
        }).findFirst().get();
        // A small empire founded inside the great one, at peace with it.
        Star seat = null;
        // The seat is the last star of the great empire whose getNeighbours(false) list is empty.
        for (Star star : Game.starsOf(great)) {
            if (star.getNeighbours(false).isEmpty()) {
                seat = star;
            }
        }
        Empire small = Game.createEmpireAt(great, seat);
        // Traits that forbid vassalage are taken away, as the specials dialog of the sandbox does.
        for (Empire empire : new Empire[] {great, small}) {
            empire.specials.removeIf(EmpireTrait::isBlocking);
            empire.resetCachedFactors();
        }
        Game.makePeace(small, great);
        small.relations.add(new TimedModifier(great, "Diplomatic master stroke", 5000, 500));
        // Twenty thousand updates of the seat alone must leave the small empire without an
        // overlord.
        for (int i = 0; i < 20000; i++) {
            EmpireUpdater.INSTANCE.accept(seat);
        }
        assertNull(small.getOverlord());

        // Once another empire makes war on it, it seeks the great one's protection.
        ScoreEntry.declare(Game.empires.get(great == Game.empires.get(0) ? 1 : 0), small);
        // Updates stop as soon as an overlord appears, with a cap of 100000.
        for (int i = 0; i < 100000 && small.getOverlord() == null; i++) {
            EmpireUpdater.INSTANCE.accept(seat);
        }
        assertSame(great, small.getOverlord());
        assertTrue(great.vassals.stream().anyMatch(link -> link.get() == small));
    }
}
