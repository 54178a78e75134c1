/*
 * Starts the game through GameRun and checks that a galaxy is built: more than 100 stars, each
 * with at least one neighbour, at least three empires and a Sidebar window open. It then runs 600
 * frames and checks that at least 500 turns passed, that some empire's system count changed, and
 * that non-neutral stars outnumber the empires.
 */
package mirebex.galimulator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import app.ui.panels.Sidebar;
import game.core.Empire;
import game.core.Game;
import game.core.Star;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartTest {

    @Test
    public void galaxyAppearsAndTurnsAdvance() {
        GameRun run = new GameRun();
        assertTrue(Game.stars.size() > 100);
        assertTrue(Game.stars.stream().allMatch(star -> !star.neighbours.isEmpty()));
        assertTrue(Game.empires.size() >= 3);
        assertNotNull(GameRun.window(Sidebar.class));

        int turn = Game.turn;
        // Only empires present now are compared, so an empire that appears during the frames
        // counts for nothing.
        HashMap<Empire, Integer> sizes = new HashMap<>();
        for (Empire empire : Game.empires) {
            sizes.put(empire, empire.systemCount);
        }
        run.frames(600);
        assertTrue(Game.turn >= turn + 500);
        boolean changed = false;
        for (Empire empire : sizes.keySet()) {
            changed |= empire.systemCount != sizes.get(empire);
        }
        assertTrue(changed);
        int owned = 0;
        for (Star star : Game.stars) {
            if (star.getOwner() != Game.neutralEmpire) {
                owned++;
            }
        }
        assertTrue(owned > Game.empires.size());
    }
}
