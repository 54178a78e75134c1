package mirebex.galimulator.actors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import app.combat.Battery;
import game.core.Empire;
import game.core.Game;
import game.core.Star;
import game.core.orders.DefaultOrder;
import game.core.orders.Order;
import actor.behavior.IdleState;
import com.badlogic.gdx.math.MathUtils;
import mirebex.galimulator.GameRun;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class CombatTest {

    /** A lane, picked at random, between stars of two empires at war: the star of the first, then the other's. */
    static Star[] frontier() {
        Vector<Star[]> lanes = new Vector<>();
        for (int i = 0; i < 3000 && lanes.isEmpty(); i++) {
            Game.updateGame();
            for (Star star : Game.stars) {
                for (Star next : star.neighbours) {
                    Empire a = star.getOwner();
                    Empire b = next.getOwner();
                    if (a != Game.neutralEmpire && b != Game.neutralEmpire && a != b && !a.isAtPeaceWith(b)
                            && star.distanceTo((float) next.x, (float) next.y) > 0.06f) {
                        lanes.add(new Star[] {star, next});
                    }
                }
            }
        }
        if (lanes.isEmpty()) {
            throw new IllegalStateException("No frontier");
        }
        return lanes.get(MathUtils.random(lanes.size() - 1));
    }

    /**
     * A ship of the side's star at the other star, holding its place there. Its shots are heard as
     * they are fired, also in the turns that finding a front runs: a heal ship's beam, a holy
     * roller's ram.
     */
    static StateActor bring(ShipFactory.ShipType type, Star side, Star at, boolean[] beam, boolean[] ram) {
        StateActor ship = type.createShip(side, false);
        ship.strategicState = new IdleState();
        ship.x = at.x + MathUtils.random(-0.02f, 0.02f);
        ship.y = at.y + MathUtils.random(-0.02f, 0.02f);
        for (Battery weapon : ship.weapons) {
            weapon.listeners.add((x, y) -> {
                beam[0] |= ship instanceof Healship;
                ram[0] |= ship instanceof GreatWheel;
            });
        }
        Game.addActor(ship);
        return ship;
    }

    @Test
    public void warshipsFightAndTakeStars() {
        MonsterTest.startGame();
        Star[] lane = frontier();
        Star theirs = lane[1];

        // Each side brings a battleship (missiles), a heal ship (a laser) and a holy roller (a ram).
        // They meet at the enemy star and hold their places there.
        Vector<StateActor> fighting = new Vector<>();
        boolean[] beam = {false};
        boolean[] ram = {false};
        for (Star side : lane) {
            for (ShipFactory.ShipType type : new ShipFactory.ShipType[] {ShipFactory.ShipType.BATTLESHIP,
                    ShipFactory.ShipType.HEALSHIP, ShipFactory.ShipType.GREATWHEEL}) {
                fighting.add(bring(type, side, theirs, beam, ram));
            }
        }

        boolean missile = false, hit = false, taken = false;
        StateActor lost = null;
        StateActor dropship = null;
        Map<Star, Empire> prizes = new HashMap<>();
        int sent = 0;
        for (int i = 0; i < 8000 && !(lost != null && taken && missile && beam[0] && ram[0]); i++) {
            // A drop ship crosses a lane of the front to invade the enemy star at its end. Another
            // is sent when it is shot down, or held up by a peace or a chase.
            if (!taken && (dropship == null || !dropship.isAlive() || i - sent > 900)) {
                Star[] front = frontier();
                dropship = ShipFactory.ShipType.DROPSHIP.createShip(front[0], false);
                Game.addActor(dropship);
                Order invade = new DefaultOrder();
                invade.steps.firstElement().target = front[1];
                invade.execute(dropship);
                prizes.put(front[1], dropship.getOwner());
                sent = i;
            }
            // A heal ship shot down before it fired is followed by another.
            if (!beam[0] && fighting.stream().noneMatch(ship -> ship instanceof Healship && ship.isAlive())) {
                fighting.add(bring(ShipFactory.ShipType.HEALSHIP, lane[0], theirs, beam, ram));
            }
            // The two sides stay at war, each releasing the other as a declaration of war does: a
            // peace made before a shot landed would end the fight for good.
            Empire a = fighting.get(0).getOwner(), b = fighting.get(3).getOwner();
            if (a.isAtPeaceWith(b)) {
                a.releaseFrom(b, false);
                b.releaseFrom(a, false);
            }
            Game.updateGame();
            for (Actor actor : Game.actors) {
                missile |= actor instanceof Missile && fighting.contains(((Missile) actor).shooter);
            }
            for (StateActor ship : fighting) {
                hit |= ship.hitPoints < ship.maxHitPoints;
            }
            for (Map.Entry<Star, Empire> prize : prizes.entrySet()) {
                taken |= prize.getKey().getOwner() == prize.getValue();
            }
            for (StateActor ship : fighting) {
                if (lost == null && !ship.isAlive()) {
                    lost = ship;
                }
            }
        }
        // The dead are cleared away on the next turn.
        Game.updateGame();
        assertTrue(missile);
        assertTrue(beam[0]);
        assertTrue(ram[0]);
        assertTrue(hit);
        assertNotNull(lost);
        assertFalse(Game.actors.contains(lost));
        assertFalse(lost.getOwner().getStateActors().contains(lost));
        assertTrue(taken);
    }
}
