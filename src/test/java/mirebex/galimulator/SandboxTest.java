/*
 * Exercises the actions of the sandbox panel by tapping them in a game run. openSandbox taps the
 * sidebar's sixth child and returns the sandbox window. act taps a named action and runs two
 * frames, and actPaused stops time first. actJoined also lets time run only until the actors the
 * action sent have joined, then stops it again. count tallies the living actors of one kind. The
 * tests cover spawning, galaxy-wide changes, totems and people; the @After method resets statics
 * that later tests would otherwise inherit.
 */
package mirebex.galimulator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.function.Predicate;

import app.ui.panels.BufferedWidget;
import app.ui.panels.ChoiceDialog;
import app.ui.panels.PersonWidget;
import app.ui.panels.Sidebar;
import app.ui.panels.Target;
import app.ui.panels.TotemPanel;
import game.core.Alliance;
import game.core.CrewTrait;
import game.core.Empire;
import game.core.EmpirePhase;
import game.core.Entity;
import game.core.Game;
import game.core.Person;
import game.core.Settings;
import game.core.Star;
import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.Dragon;
import mirebex.galimulator.actors.GalaxyDefender;
import mirebex.galimulator.actors.GalaxyInvader;
import mirebex.galimulator.actors.ShieldShip;
import mirebex.galimulator.actors.Supernova;
import mirebex.galimulator.actors.Totem;
import mirebex.galimulator.actors.Trader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The sandbox panel (the sidebar's sandbox button): each action does what its name says. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SandboxTest {

    @After
    public void dynastyModeOff() {
        Settings.DYNASTY_MODE.set(false);
        // Time runs and the sandbox is closed again, as at the program's start (the statics outlive a test).
        Game.setStepButton(false);
        Game.sandboxMode = false;
    }

    static BufferedWidget openSandbox(GameRun run) {
        BufferedWidget sidebar = GameRun.window(Sidebar.class);
        // Child index 6 of the sidebar is the sandbox button.
        WidgetTaps.tapChild(run, sidebar, 6);
        BufferedWidget window = WidgetTaps.top(Target.class);
        assertNotNull(window);
        return window;
    }

    /** Taps an action of the open sandbox panel, and lets a frame or two run. */
    static void act(GameRun run, String action) {
        // The action is tapped on the topmost sandbox window.
        WidgetTaps.tap(run, WidgetTaps.top(Target.class), action);
        run.frames(2);
    }

    /** The same with time stopped (the speed button's pause), so that only the action changes the galaxy. */
    static void actPaused(GameRun run, String action) {
        // Time stays stopped after this returns; the test or the @After method starts it again.
        Game.setStepButton(true);
        act(run, action);
    }

    /**
     * The same with time stopped, then run just until what the action sent has joined the galaxy
     * (at the end of a turn): the ships are counted before anything fights them.
     */
    static void actJoined(GameRun run, String action) {
        actPaused(run, action);
        // Copied before time runs, since Game.pendingActors empties as actors join.
        java.util.List<Actor> sent = new java.util.ArrayList<>(Game.pendingActors);
        Game.setStepButton(false);
        // At most 50 frames, and it stops as soon as none of the sent actors is still pending.
        for (int i = 0; i < 50 && sent.stream().anyMatch(Game.pendingActors::contains); i++) {
            run.frames(1);
        }
        // Stopped again, so nothing fights the new ships before they are counted.
        Game.setStepButton(true);
    }

    static int count(Predicate<Actor> kind) {
        int n = 0;
        for (Actor actor : Game.actors) {
            // Dead actors can still be in Game.actors, so they are skipped.
            if (actor.isAlive() && kind.test(actor)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void spawners() {
        GameRun run = new GameRun();
        openSandbox(run);

        // One monster, chosen by name; the sandbox closes so it can be watched.
        WidgetTaps.tap(run, WidgetTaps.top(Target.class), "Spawn a monster");
        WidgetTaps.tap(run, WidgetTaps.top(ChoiceDialog.class), "Dragon");
        run.frames(2);
        // Choosing Dragon leaves three living dragons, and the sandbox window has closed.
        assertEquals(3, count(a -> a instanceof Dragon));
        assertNull(WidgetTaps.top(Target.class));

        // Random monsters come from those unlocked: the player's "Unlock things" button first.
        run.activity.findViewById(R.id.unlock_things_button).performClick();
        run.frames(2);
        openSandbox(run);
        int monsters = count(Actor::isMonster);
        act(run, "Spawn random monsters");
        assertTrue(count(Actor::isMonster) > monsters);

        actJoined(run, "Supernovas");
        assertTrue(count(a -> a instanceof Supernova) >= 10);

        int traders = count(a -> a instanceof Trader);
        actJoined(run, "Spawn traders");
        // One trader for every 15 target stars, rounded up: a target of 100 stars gives ceil(6.67)
        // = 7 new traders.
        assertEquals(traders + (int) Math.ceil(Game.starCountTarget / 15f), count(a -> a instanceof Trader));

        actJoined(run, "Space invaders");
        // Exactly 50 invaders arrive, along with a single defender.
        assertEquals(50, count(a -> a instanceof GalaxyInvader));
        assertEquals(1, count(a -> a instanceof GalaxyDefender));

        int shields = count(a -> a instanceof ShieldShip);
        actJoined(run, "Spawn shield ships");
        assertEquals(shields + 10, count(a -> a instanceof ShieldShip));

        int artifacts = Game.artifacts.size();
        act(run, "Spawn artifacts");
        // More than ten artifacts appear at once; they go straight into Game.artifacts, so no join
        // wait is needed.
        assertTrue(Game.artifacts.size() > artifacts + 10);
    }

    @Test
    public void galaxyChanges() {
        GameRun run = new GameRun();
        openSandbox(run);

        // Paused, so each check sees the galaxy exactly as the action left it.
        actPaused(run, "Unlink all systems");
        for (Star star : Game.stars) {
            assertTrue(star.getNeighbors().isEmpty());
        }

        actPaused(run, "Political turmoil");
        HashSet<Empire> owners = new HashSet<>();
        for (Star star : Game.stars) {
            // Every star ends up owned by an existing empire, and more than one empire shares them
            // out.
            assertTrue(Game.empires.contains(star.getOwner()));
            owners.add(star.getOwner());
        }
        assertTrue(owners.size() > 1);

        actPaused(run, "Riots everywhere");
        for (Empire empire : Game.empires) {
            assertSame(EmpirePhase.RIOTING, empire.state);
        }

        Star unstable = Game.stars.get(0);
        // A star with decay 3 breaks away to the neutral empire, while a star with decay 0 keeps
        // its owner.
        unstable.decay = 3;
        Star calm = Game.stars.get(1);
        calm.decay = 0;
        Empire calmOwner = calm.getOwner();
        actPaused(run, "Unstable stars break away");
        assertSame(Game.neutralEmpire, unstable.getOwner());
        assertSame(calmOwner, calm.getOwner());

        actPaused(run, "Randomize religions");
        HashSet<Object> faiths = new HashSet<>();
        for (Star star : Game.stars) {
            faiths.add(star.religion);
        }
        // More than six distinct faiths after randomizing.
        assertTrue(faiths.size() > 6);

        actPaused(run, "Coalition against the largest");
        // The coalition is the newest alliance, and every empire except one, the largest, joins
        // it.
        Alliance coalition = Game.alliances.lastElement();
        assertTrue(coalition.name.startsWith("Anti-") && coalition.name.endsWith(" Coalition"));
        int members = 0;
        for (Empire empire : Game.empires) {
            if (empire.alliance == coalition) {
                members++;
            }
        }
        assertEquals(Game.empires.size() - 1, members);

        actPaused(run, "An empire for every star");
        HashSet<Empire> own = new HashSet<>();
        for (Star star : Game.stars) {
            own.add(star.getOwner());
        }
        // When there are as many distinct owners as stars, each star has its own empire.
        assertEquals(Game.stars.size(), own.size());
    }

    @Test
    public void totems() {
        GameRun run = new GameRun();
        // Time is stopped so the star stays where it is brought on screen.
        Game.setStepButton(true);
        Star star = MapTapsTest.starOnMap(null);
        EmpireInfoTest.bringTo(run, star, 765, 335);
        Empire holder = star.getOwner();
        double limit = holder.getAgentLimit();
        openSandbox(run);
        act(run, "Totems");
        BufferedWidget panel = WidgetTaps.top(TotemPanel.class);
        assertNotNull(panel);

        // Place, on the industry totem's row, then a tap on the star: its empire builds more ships.
        run.tapWindow(panel, 450, 26 + 3 * 55 + 27);
        float[] at = WindowTaps.mapPoint(star.x, star.y);
        assertTrue(WindowTaps.onMap(at));
        run.tap(at[0], at[1]);
        Totem industry = Game.totemOf(Totem.TotemType.INDUSTRY);
        assertTrue(industry.isActive());
        assertSame(holder, industry.getOwner());
        // The industry totem raises the holder's agent limit by a fifth: a limit of 10 becomes 12.
        assertEquals(limit * 1.2, holder.getAgentLimit(), 1e-9);

        // Recall takes it off the map and its effect with it.
        run.tapWindow(panel, 550, 26 + 3 * 55 + 27);
        assertFalse(industry.isActive());
        assertEquals(limit, holder.getAgentLimit(), 1e-9);
    }

    @Test
    public void people() {
        GameRun run = new GameRun();
        Settings.DYNASTY_MODE.set(true);
        // At most 400 frames, or until there are ten people.
        for (int i = 0; i < 400 && Game.dynasties.size() < 10; i++) {
            run.frames(1);
        }
        openSandbox(run);

        // Everyone who may take the trait has it (people born meanwhile are left out).
        java.util.ArrayList<Person> living = new java.util.ArrayList<>(Game.dynasties);
        actPaused(run, "Plot armor for everyone");
        int armored = 0;
        for (Person person : living) {
            assertTrue(person.hasTrait(CrewTrait.PLOTARMOR) || !person.canAddTrait(CrewTrait.PLOTARMOR));
            armored += person.hasTrait(CrewTrait.PLOTARMOR) ? 1 : 0;
        }
        // More than half of those checked must actually hold the trait.
        assertTrue(armored > living.size() / 2);

        // Two ships away on quests, one far along: evening out gives both the same share done.
        Entity far = new Entity(new Trader(Game.stars.get(0)));
        Entity near = new Entity(new Trader(Game.stars.get(1)));
        // With a goal of 100, near starts at 75 and far at its starting progress; after evening
        // out, both reach the same share, between a quarter and a half.
        near.progress = near.goal * 3 / 4;
        Game.agents.add(far);
        Game.agents.add(near);
        actPaused(run, "Even out quests");
        assertEquals((float) far.progress / far.goal, (float) near.progress / near.goal, 0.01f);
        assertTrue(far.progress > far.goal / 4 && near.progress < near.goal / 2);

        act(run, "Average age");
        BufferedWidget message = WidgetTaps.top(ChoiceDialog.class);
        assertNotNull(message);
        assertNotNull(WidgetTaps.find(message.wrapped, "The new average age of a person in the galaxy is: "));
        WidgetTaps.tap(run, message, "OK!");

        openSandbox(run);
        // The oldest person is the one with the smallest birthTurn; the widget's person is
        // compared by birthTurn, so a tie with another person still passes.
        Person oldest = Game.dynasties.get(0);
        for (Person person : Game.dynasties) {
            if (person.birthTurn < oldest.birthTurn) {
                oldest = person;
            }
        }
        act(run, "Show the oldest person");
        BufferedWidget shown = WidgetTaps.top(PersonWidget.class);
        assertNotNull(shown);
        assertEquals(oldest.birthTurn, ((PersonWidget) shown.wrapped).person.birthTurn);
    }
}
