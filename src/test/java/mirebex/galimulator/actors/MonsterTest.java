/*
 * Robolectric tests that run the game's monsters in the static galaxy that Game.updateGame
 * advances one turn at a time. One test picks a dragon the way a player would, by tapping the
 * sidebar, the sandbox window and the choice dialog in turn. The others create monsters straight
 * from MonsterFactory or by hand and then step the galaxy. Game keeps its state in static fields
 * shared by every test in the JVM, so each test begins with startGame. The other test classes
 * reuse startGame, tapChild and childLabelled to reset the game and press buttons by label.
 */
package mirebex.galimulator.actors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.panels.BufferedWidget;
import app.ui.panels.ChoiceDialog;
import app.ui.panels.Panel;
import app.ui.panels.Sidebar;
import app.ui.panels.Target;
import app.ui.panels.Widget;
import game.core.Game;
import game.core.Star;
import mirebex.galimulator.GameRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MonsterTest {

    /**
     * The program started as GameRun starts it. Tests share one JVM and the game keeps its state in
     * static fields, so what earlier tests left open is closed first, as a tap on empty map closes
     * it, and time runs at normal speed.
     */
    public static GameRun startGame() {
        GameRun run = new GameRun();
        Game.closeWidgets();
        Game.monsterLists.clear();
        Game.paused = false;
        Game.halfSpeed = false;
        Game.sandboxMode = false;
        run.frames(1);
        return run;
    }

    /** Taps the middle of a child of an open window (windows count their children from the bottom). */
    public static void tapChild(GameRun run, BufferedWidget window, Widget child) {
        Widget inner = window.wrapped;
        // Child positions count up from the window's bottom, so y is flipped through the inner
        // panel's height and shifted by its scroll. For example, a window at posY 100 with an
        // inner height of 300, scroll 0, and a child at posY 50 that is 40 high gives y = 100 +
        // 300 - 50 - 20 = 330.
        run.tap((float) (window.posX + child.posX + child.getWidth() / 2f),
                (float) (window.posY + inner.getHeight() - child.posY - child.getHeight() / 2f + inner.scrollY));
    }

    public static Widget childLabelled(Widget parent, String label) {
        for (Widget child : parent.children) {
            // && binds before ||, so a match on getTitle2 is tried for every kind of child, not
            // only text buttons; the first match in children order wins.
            if (child instanceof Panel.TextButton && ((Panel.TextButton) child).label.equals(label) || label.equals(child.getTitle2())) {
                return child;
            }
        }
        // No match gives null, and tapChild then fails with a NullPointerException rather than an
        // assertion message.
        return null;
    }

    @Test
    public void aMonsterChosenInTheSandboxEntersAndActs() {
        GameRun run = startGame();
        BufferedWidget sidebar = GameRun.window(Sidebar.class);
        // The sandbox window, its spawn button and the monster chooser are opened in that order,
        // each looked up as the window the previous tap opened.
        tapChild(run, sidebar, sidebar.wrapped.findChild("sandbox-sidebar"));
        BufferedWidget sandbox = GameRun.window(Target.class);
        assertNotNull(sandbox);
        tapChild(run, sandbox, childLabelled(sandbox.wrapped, "Spawn a monster ..."));
        BufferedWidget chooser = GameRun.window(ChoiceDialog.class);
        assertNotNull(chooser);
        tapChild(run, chooser, childLabelled(chooser.wrapped, "Dragon"));
        // Choosing a monster must also close the sandbox window.
        assertTrue(GameRun.window(Target.class) == null);

        // The dragon comes in as a head and two segments that follow it about the galaxy.
        Dragon head = null;
        // The vector keeps Game.actors order, so its first entry is taken as the head and
        // neighbouring entries as neighbouring segments; exactly three dragons must exist.
        java.util.Vector<Dragon> segments = new java.util.Vector<>();
        for (Actor actor : Game.actors) {
            if (actor instanceof Dragon) {
                segments.add((Dragon) actor);
            }
        }
        assertEquals(3, segments.size());
        head = segments.firstElement();
        float travelled = 0;
        // Runs up to 200 turns, stopping early if the head dies, and sums the straight-line
        // distance the head moves each turn.
        for (int i = 0; i < 200 && head.isAlive(); i++) {
            float x = head.getX();
            float y = head.getY();
            Game.updateGame();
            travelled += Math.hypot(head.getX() - x, head.getY() - y);
        }
        // Passes if the head died or covered more than 0.1 in total.
        assertTrue(!head.isAlive() || travelled > 0.1f);
        // Each pair of consecutive segments that are both still alive must lie within 0.2 of each
        // other.
        for (int i = 1; i < segments.size(); i++) {
            if (segments.get(i).isAlive() && segments.get(i - 1).isAlive()) {
                assertTrue(segments.get(i).getDistanceToActor(segments.get(i - 1)) < 0.2f);
            }
        }
    }

    @Test
    public void everyMonsterEntersTheGalaxyAndActs() {
        startGame();
        for (MonsterFactory entry : MonsterFactory.values()) {
            // Snapshot of the actors before this monster, so anything new afterwards can count as
            // brought by it.
            java.util.HashSet<Actor> before = new java.util.HashSet<>(Game.actors);
            Actor monster = entry.create();
            float x = monster.getX();
            float y = monster.getY();
            boolean entered = false;
            boolean acted = false;
            // The loop runs at least 200 turns and at most 1500. The condition is checked before
            // each turn, so if both flags are already set it stops when i reaches 200, after turns
            // 0 to 199; otherwise it goes on until both hold or 1500 turns pass.
            for (int i = 0; i < 1500 && !(entered && acted && i >= 200); i++) {
                Game.updateGame();
                // Both flags only ever turn on, so a monster that entered and later left or died
                // still counts.
                entered |= Game.actors.contains(monster);
                // Moving more than 0.005 from its starting point counts as acting.
                acted |= Math.hypot(monster.getX() - x, monster.getY() - y) > 0.005f;
                for (Actor actor : Game.actors) {
                    // What it brings along or gives off: segments, spores, escorts, meteors...
                    acted |= !before.contains(actor) && actor != monster
                            && (actor.getOwner() == Game.neutralEmpire || actor.getOwner() == null);
                }
            }
            if (entry == MonsterFactory.SANTA) {
                // Santa only comes while it snows.
                assertFalse(monster.isAlive());
                assertFalse(Game.actors.contains(monster));
            } else {
                // Every other entry must have both entered and acted; the entry's name is the
                // failure message.
                assertTrue(entry.name(), entered);
                assertTrue(entry.name(), acted);
            }
            // New state actors are destructed and one more turn runs before the next entry takes
            // its snapshot.
            for (Actor actor : Game.actors) {
                if (!before.contains(actor) && actor instanceof StateActor) {
                    ((StateActor) actor).destruct();
                }
            }
            Game.updateGame();
        }
    }

    @Test
    public void theEaterOfStarsEatsNeutralStars() {
        startGame();
        EaterOfStars eater = (EaterOfStars) MonsterFactory.EATER_OF_STARS.create();
        // Up to 4000 turns, stopping as soon as the eater has eaten any star.
        for (int i = 0; i < 4000 && eater.eatenStars.isEmpty(); i++) {
            Game.updateGame();
        }
        assertFalse(eater.eatenStars.isEmpty());
        Star eaten = eater.eatenStars.firstElement();
        assertTrue(Game.consumedStars.contains(eaten));
        // The eater must still be within two star radii of the first star it ate.
        assertTrue(eater.getDistanceToPoint((float) eaten.x, (float) eaten.y) < Star.RADIUS * 2);
        // Whoever takes an eaten star loses it again.
        if (!Game.empires.isEmpty()) {
            // Checked only when some empire exists; a single turn must be enough for the star to
            // fall back to neutral.
            eaten.setOwner(Game.empires.firstElement());
            Game.updateGame();
            assertSame(Game.neutralEmpire, eaten.getOwner());
        }
        boolean told = false;
        // Any bulletin that starts with the eater's prefix counts.
        for (game.core.DebugLogger bulletin : Game.notifications.bulletins) {
            told |= bulletin.toString().startsWith("Eater of stars: ");
        }
        assertTrue(told);
    }

    @Test
    public void theOverlordPatrolsNearWhereItCameIn() {
        startGame();
        Overlord overlord = (Overlord) MonsterFactory.NM_OVERLORD.create();
        float x = overlord.getX();
        float y = overlord.getY();
        java.util.HashSet<Star> destinations = new java.util.HashSet<>();
        // Collects distinct final destinations for up to 3000 turns, until five are seen or the
        // overlord dies. Each new one must lie within 0.3 of its spawn point, and at least one
        // must appear.
        for (int i = 0; i < 3000 && destinations.size() < 5 && overlord.isAlive(); i++) {
            Game.updateGame();
            Star destination = overlord.getFinalDestination();
            if (destination != null && destinations.add(destination)) {
                assertTrue(destination.distanceTo(x, y) <= 0.3f);
            }
        }
        assertFalse(destinations.isEmpty());
        // Its later picks lie there too, however long it stays at a star.
        for (int i = 0; i < 20; i++) {
            // findStarOfInterest is called directly 20 times, and every pick must stay within the
            // same 0.3.
            assertTrue(overlord.findStarOfInterest().distanceTo(x, y) <= 0.3f);
        }
    }

    @Test
    public void dragonBreathIsSpentOnItsFirstHit() {
        startGame();
        // The dragon is made directly, not through MonsterFactory, and added to the actors by
        // hand.
        Dragon dragon = new Dragon();
        Game.actors.add(dragon);
        // Needs at least one empire; firstElement throws on an empty vector.
        Star star = Game.empires.firstElement().getHomeSystem();
        StateActor ship = ShipFactory.ShipType.BATTLESHIP.createShip(star, false);
        // An idle battleship placed 0.05 along x from the dragon, at the same y.
        ship.strategicState = new actor.behavior.IdleState();
        ship.x = dragon.x + 0.05;
        ship.y = dragon.y;
        Game.actors.add(ship);
        // A puff of breath, as the dragon's breath weapon gives it off, straight at the ship.
        FireBullet breath = new FireBullet(dragon.getX(), dragon.getY(), 0.02f, 0, 0.002f, 40, dragon, dragon.getOwner(), 0, false, true, true);
        Game.actors.add(breath);
        int turns = 0;
        // Counts turns until the breath is no longer among the actors, up to 40; it must be dead
        // and gone in under 10.
        while (turns < 40 && Game.actors.contains(breath)) {
            Game.updateGame();
            turns++;
        }
        assertFalse(breath.isAlive());
        assertTrue(turns < 10);
    }
}
