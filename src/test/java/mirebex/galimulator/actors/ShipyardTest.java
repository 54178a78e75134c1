package mirebex.galimulator.actors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Vector;

import game.core.Empire;
import game.core.Game;
import game.core.GameListener;
import game.core.Star;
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
        GameRun run = new GameRun();
        GameListener.updatesPerFrame = 20;

        // The empires' stars grow inhabited, and one of them starts building.
        ShipFactory site = null;
        for (int i = 0; i < 400 && site == null; i++) {
            run.frames(1);
            for (Actor actor : Game.actors) {
                if (actor instanceof ShipFactory) {
                    site = (ShipFactory) actor;
                }
            }
        }
        assertNotNull(site);
        Empire builder = site.getOwner();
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
        assertFalse(Game.actors.contains(site));
        assertTrue(builder.getStateActors().contains(ship));
        assertEquals(builder.getEffectiveColor(), ship.color);

        // Every ship the empires have goes from star to star along the lanes.
        GameListener.updatesPerFrame = 1;
        Vector<StateActor> ships = new Vector<>();
        for (Actor actor : Game.actors) {
            if (actor instanceof StateActor && !(actor instanceof ShipFactory) && actor.getOwner() != Game.neutralEmpire) {
                ships.add((StateActor) actor);
            }
        }
        int hops = 0;
        java.util.HashMap<StateActor, Star> last = new java.util.HashMap<>();
        for (int i = 0; i < 1500; i++) {
            Game.updateGame();
            for (StateActor s : ships) {
                Star at = s.getLocation();
                Star was = last.put(s, at);
                if (s.isAlive() && was != null && at != null && at != was && s.isOrbiting() == false) {
                    assertTrue(was.isConnectedTo(at));
                    hops++;
                }
            }
        }
        assertTrue(hops > 0);
    }
}
