/*
 * Robolectric tests of ships in a galaxy started with MonsterTest.startGame. The first waits for
 * an empire to raise a ship factory, checks the ship that replaces it, then orders that ship to
 * the farthest star and checks that every hop follows a lane. The second spawns traders from the
 * sandbox window, checks that their number fits the star count and that they add wealth to the
 * stars, then sends one of them off the map.
 */
package mirebex.galimulator.actors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;

import actor.behavior.LeaveGalaxyState;
import actor.behavior.TradeState;
import app.ui.panels.BufferedWidget;
import app.ui.panels.Sidebar;
import app.ui.panels.Target;
import game.core.Empire;
import game.core.Game;
import game.core.GameListener;
import game.core.Star;
import game.core.orders.DefaultOrder;
import game.core.orders.Order;
import mirebex.galimulator.GameRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ShipyardTest {

    @Test
    public void empiresBuildShipsThatTravelTheLanes() {
        GameRun run = MonsterTest.startGame();
        // Set to 20 only while waiting for the factory and its ship, and set back to 1 below,
        // because the field is static and would otherwise carry into later tests.
        GameListener.updatesPerFrame = 20;

        // The empires' stars grow inhabited, and one of them starts building a ship that travels.
        ShipFactory site = null;
        // Up to 400 frames; the last factory in actors order that is not a gun station is taken.
        for (int i = 0; i < 400 && site == null; i++) {
            run.frames(1);
            for (Actor actor : Game.actors) {
                if (actor instanceof ShipFactory && ((ShipFactory) actor).getShipType() != ShipFactory.ShipType.GUNSTATION) {
                    site = (ShipFactory) actor;
                }
            }
        }
        assertNotNull(site);
        Empire builder = site.getOwner();
        // The ship must be of exactly this class, since getClass is compared with ==, so a
        // subclass would not match; it must also be new and owned by the builder.
        Class<?> shipClass = ((ShipFactory.ShipType) site.getShipType()).shipClass;
        HashSet<Actor> before = new HashSet<>(Game.actors);

        StateActor ship = null;
        for (int i = 0; i < 20 && ship == null; i++) {
            run.frames(1);
            for (Actor actor : Game.actors) {
                if (!before.contains(actor) && actor.getClass() == shipClass && actor.getOwner() == builder) {
                    ship = (StateActor) actor;
                }
            }
        }
        assertNotNull(ship);
        // Once the ship exists, the factory is gone from the actors, the builder lists the ship,
        // and the ship wears the builder's effective color.
        assertFalse(Game.actors.contains(site));
        assertTrue(builder.getStateActors().contains(ship));
        assertEquals(builder.getEffectiveColor(), ship.color);
        GameListener.updatesPerFrame = 1;

        // Sent to a far star, the ship finds its way from star to star along the lanes (until it is
        // shot down).
        Star start = ship.getLocation();
        Star far = null;
        for (Star star : Game.stars) {
            // The star farthest from the ship's star; on equal distance the earlier star in
            // Game.stars is kept.
            if (far == null || star.distanceTo((float) start.x, (float) start.y) > far.distanceTo((float) start.x, (float) start.y)) {
                far = star;
            }
        }
        // The order's first step is aimed at the far star before the order is given to the ship.
        Order travel = new DefaultOrder();
        travel.steps.firstElement().target = far;
        travel.execute(ship);
        int hops = 0;
        Star was = ship.getLocation();
        // Stops when the ship dies, reaches the far star, makes its third hop or after 20000
        // turns. The test passes with more than two hops or a dead ship.
        for (int i = 0; i < 20000 && ship.isAlive() && hops <= 2 && ship.getLocation() != far; i++) {
            // A ship that took up other duties (defending a star under attack) is sent again.
            if (ship.getFinalDestination() != far) {
                travel.execute(ship);
            }
            Game.updateGame();
            Star at = ship.getLocation();
            if (at != was) {
                // Each change of location must be between stars connected by a lane.
                assertTrue(was.isConnectedTo(at));
                hops++;
                was = at;
            }
        }
        assertTrue(hops > 2 || !ship.isAlive());
    }

    @Test
    public void tradersCarryWealthAndShipsLeaveTheGalaxy() {
        GameRun run = MonsterTest.startGame();
        BufferedWidget sidebar = GameRun.window(Sidebar.class);
        MonsterTest.tapChild(run, sidebar, sidebar.wrapped.findChild("sandbox-sidebar"));
        BufferedWidget sandbox = GameRun.window(Target.class);
        float wealth = 0;
        // Total wealth of all stars before any traders appear.
        for (Star star : Game.stars) {
            wealth += star.wealth;
        }
        int traders = 0;
        MonsterTest.tapChild(run, sandbox, MonsterTest.childLabelled(sandbox.wrapped, "Spawn traders"));
        // Counts every Trader among the actors, and each must be in the trading state.
        for (Actor actor : Game.actors) {
            if (actor instanceof Trader) {
                traders++;
                assertTrue(((Trader) actor).getStrategicState() instanceof TradeState);
            }
        }
        // One trader per 15 stars of the target count, rounded up: a target of 100 gives
        // ceil(6.67) = 7.
        assertEquals((int) Math.ceil(Game.starCountTarget / 15f), traders);

        // Traders go from star to star and leave goods at each one.
        for (int i = 0; i < 1000; i++) {
            Game.updateGame();
        }
        float after = 0;
        for (Star star : Game.stars) {
            after += star.wealth;
        }
        // After 1000 turns the total wealth must have grown by at least 0.4.
        assertTrue(after >= wealth + 0.4f);

        // A ship that leaves the galaxy heads off the map and out of it.
        Trader trader = null;
        // The last living trader in actors order; if none is alive, trader stays null and the next
        // line throws.
        for (Actor actor : Game.actors) {
            if (actor instanceof Trader && actor.isAlive()) {
                trader = (Trader) actor;
            }
        }
        trader.leaveGalaxy();
        assertTrue(trader.getStrategicState() instanceof LeaveGalaxyState);
        for (int i = 0; i < 3000 && !trader.hasLeftGalaxy(); i++) {
            Game.updateGame();
        }
        assertTrue(trader.hasLeftGalaxy());
        // Off the map means farther from the origin than half the map's width along x or half its
        // height along y.
        assertTrue(Math.abs(trader.getX()) > Game.mapHalfWidth() || Math.abs(trader.getY()) > Game.mapHalfHeight());
    }
}
