package mirebex.galimulator.actors;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import actor.behavior.ChaseState;
import actor.behavior.ForcedTravelState;
import actor.behavior.MoveToPointState;
import app.ui.panels.BufferedWidget;
import app.ui.panels.ChoiceDialog;
import game.core.Dockable;
import game.core.Empire;
import game.core.Game;
import game.core.Renderer;
import game.core.Star;
import mirebex.galimulator.GameRun;
import mirebex.galimulator.WindowTaps;
import mirebex.galimulator.effects.LocationSelectedEffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class DragOrderTest {

    private static void touch(GameRun run, int action, float[] at) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0], at[1], 0);
        run.gameView.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Where a point of the map shows on the screen, in pixels from the top-left corner. */
    private static float[] onScreen(double x, double y) {
        Vector3 v = new Vector3((float) x, (float) y, 0);
        Renderer.toScreenCoords(v);
        return new float[] {v.x, Renderer.getScreenHeight() - v.y};
    }

    /**
     * Runs turns until the condition holds. Offers from other empires that stop time meanwhile are
     * put aside, as the player would close them.
     */
    private static void runUntil(java.util.function.BooleanSupplier done, int turns) {
        for (int i = 0; i < turns && !done.getAsBoolean(); i++) {
            if (Game.paused) {
                Game.closeWidgets();
                Game.setStepButton(false);
            }
            Game.updateGame();
        }
    }

    /** Drags from one map point to another and returns the order marker shown just before release. */
    private static LocationSelectedEffect drag(GameRun run, double x1, double y1, double x2, double y2) {
        float[] from = onScreen(x1, y1);
        float[] to = onScreen(x2, y2);
        touch(run, MotionEvent.ACTION_DOWN, from);
        run.frames(1);
        for (int i = 1; i <= 10; i++) {
            touch(run, MotionEvent.ACTION_MOVE, new float[] {from[0] + (to[0] - from[0]) * i / 10, from[1] + (to[1] - from[1]) * i / 10});
            run.frames(1);
        }
        LocationSelectedEffect marker = null;
        for (Dockable effect : Game.effects) {
            if (effect instanceof LocationSelectedEffect && effect.isAlive()) {
                marker = (LocationSelectedEffect) effect;
            }
        }
        touch(run, MotionEvent.ACTION_UP, to);
        run.frames(2);
        return marker;
    }

    /** Whether a drag between two map points stays on the map, clear of the HUD. */
    private static boolean clearWay(double x1, double y1, double x2, double y2) {
        for (int i = 0; i <= 10; i++) {
            if (!WindowTaps.onMap(onScreen(x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The open place nearest to the given point: no star within a tenth of a unit (where a drag
     * would pick the star), no ship near, and clear of the HUD.
     */
    private static Vector2 openPlaceNear(float nearX, float nearY) {
        Vector2 best = null;
        for (float x = -0.8f * Game.mapHalfWidth(); x < 0.8f * Game.mapHalfWidth(); x += 0.02f) {
            for (float y = -0.8f * Game.mapHalfHeight(); y < 0.8f * Game.mapHalfHeight(); y += 0.02f) {
                float[] screen = onScreen(x, y);
                boolean clear = screen[0] > 150 && screen[0] < Renderer.getScreenWidth() - 20
                        && screen[1] > 20 && screen[1] < Renderer.getScreenHeight() - 20 && WindowTaps.onMap(screen);
                if (clear && Game.findStarWithin(x, y, 0.12f, null) == null && Game.findHostileActorNear(x, y, null, 0.15f) == null
                        && (best == null || best.dst(nearX, nearY) > Vector2.dst(x, y, nearX, nearY))) {
                    best = new Vector2(x, y);
                }
            }
        }
        assertNotNull(best);
        return best;
    }

    @Test
    public void draggingFromOwnShipsGivesOrders() {
        GameRun run = MonsterTest.startGame();
        // The player takes the largest empire once the empires have grown a little.
        runUntil(() -> false, 300);
        Empire mine = Game.empires.firstElement();
        for (Empire empire : Game.empires) {
            if (empire.systemCount > mine.systemCount) {
                mine = empire;
            }
        }
        Empire theirs = mine == Game.empires.firstElement() ? Game.empires.lastElement() : Game.empires.firstElement();
        Star home = Game.randomStarNear(mine, false);

        // The empires have met (so no welcome offers come up on the way). Taking control of an
        // empire greets the new emperor; the greeting is closed.
        for (Empire other : Game.empires) {
            mine.registerContact(other.empireId);
        }
        Game.playerState.setCurrentEmpire(mine);
        run.frames(1);
        BufferedWidget greeting = GameRun.window(ChoiceDialog.class);
        MonsterTest.tapChild(run, greeting, MonsterTest.childLabelled(greeting.wrapped, "OK!"));
        assertNull(GameRun.window(ChoiceDialog.class));

        // A new drop ship waits in open space near home, away from the flagship.
        run.frames(2);
        Game.paused = true;
        StateActor dropship = ShipFactory.ShipType.DROPSHIP.createShip(home, false);
        Vector2 berth = openPlaceNear((float) home.x, (float) home.y);
        dropship.x = berth.x;
        dropship.y = berth.y;
        Game.actors.add(dropship);

        // Over a star: the marker shows the travel order, and the ship sets off along the lanes.
        Star target = null;
        for (Star star : Game.stars) {
            float d = star.distanceTo(dropship.getX(), dropship.getY());
            if (d > 0.3f && d < 0.6f && Game.findHostileActorNear((float) star.x, (float) star.y, null, 0.1f) == null
                    && clearWay(dropship.getX(), dropship.getY(), star.x, star.y)) {
                target = star;
            }
        }
        LocationSelectedEffect marker = drag(run, dropship.getX(), dropship.getY(), target.x, target.y);
        assertNotNull(marker);
        assertEquals(target.x, marker.x, 1e-4);
        assertTrue(dropship.getStrategicState() instanceof ForcedTravelState);
        assertSame(target, dropship.getFinalDestination());
        assertTrue(!marker.isAlive());
        Game.paused = false;
        Star goal = target;
        runUntil(() -> dropship.getLocation() == goal || !dropship.isAlive(), 3000);
        assertTrue(dropship.getLocation() == target || !dropship.isAlive());
        Game.paused = true;

        // Over a hostile ship in open space: a battleship goes after it.
        StateActor battleship = ShipFactory.ShipType.BATTLESHIP.createShip(Game.randomStarNear(mine, false), false);
        berth = openPlaceNear((float) home.x, (float) home.y);
        battleship.x = berth.x;
        battleship.y = berth.y;
        Game.actors.add(battleship);
        Vector2 place = openPlaceNear(battleship.getX(), battleship.getY());
        StateActor enemy = ShipFactory.ShipType.BATTLESHIP.createShip(theirs.getHomeSystem(), false);
        enemy.x = place.x;
        enemy.y = place.y;
        Game.actors.add(enemy);
        drag(run, battleship.getX(), battleship.getY(), place.x, place.y);
        assertTrue(battleship.getStrategicState() instanceof ChaseState);
        assertSame(enemy, ((ChaseState) battleship.getStrategicState()).target.get());

        // The flagship of the player's empire goes to any place it is dragged to.
        Flagship flagship = mine.flagship;
        assertNotNull(flagship);
        Vector2 spot = openPlaceNear(flagship.getX(), flagship.getY());
        drag(run, flagship.getX(), flagship.getY(), spot.x, spot.y);
        assertTrue(flagship.getMovementState() instanceof MoveToPointState);
        Game.paused = false;
        runUntil(() -> flagship.getPosition().dst(spot) < 0.04f || !flagship.isAlive(), 3000);
        assertTrue(flagship.getPosition().dst(spot) < 0.04f || !flagship.isAlive());
    }
}
