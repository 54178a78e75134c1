package mirebex.galimulator.actors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Vector;

import game.core.Dockable;
import game.core.Empire;
import game.core.Game;
import game.core.Star;
import game.core.orders.DefaultOrder;
import game.core.orders.Order;
import actor.behavior.IdleState;
import com.badlogic.gdx.math.MathUtils;
import mirebex.galimulator.GameRun;
import mirebex.galimulator.effects.TrackingBeamEffect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class CombatTest {

    /** A lane between stars of two empires at war: the star of the first, then the other's. */
    static Star[] frontier() {
        for (int i = 0; i < 3000; i++) {
            Game.updateGame();
            for (Star star : Game.stars) {
                for (Star next : star.neighbours) {
                    Empire a = star.getOwner();
                    Empire b = next.getOwner();
                    if (a != Game.neutralEmpire && b != Game.neutralEmpire && a != b && !a.isAtPeaceWith(b)
                            && star.distanceTo((float) next.x, (float) next.y) > 0.06f) {
                        return new Star[] {star, next};
                    }
                }
            }
        }
        throw new IllegalStateException("No frontier");
    }

    @Test
    public void warshipsFightAndTakeStars() {
        MonsterTest.startGame();
        Star[] lane = frontier();
        Star ours = lane[0];
        Star theirs = lane[1];
        Empire attacker = ours.getOwner();

        // Each side brings a battleship (missiles), a heal ship (a laser) and a holy roller (a ram).
        // They meet at the enemy star and hold their places there.
        Vector<StateActor> fighting = new Vector<>();
        for (Star side : lane) {
            for (ShipFactory.ShipType type : new ShipFactory.ShipType[] {ShipFactory.ShipType.BATTLESHIP,
                    ShipFactory.ShipType.HEALSHIP, ShipFactory.ShipType.GREATWHEEL}) {
                StateActor ship = type.createShip(side, false);
                ship.strategicState = new IdleState();
                ship.x = theirs.x + MathUtils.random(-0.02f, 0.02f);
                ship.y = theirs.y + MathUtils.random(-0.02f, 0.02f);
                Game.addActor(ship);
                fighting.add(ship);
            }
        }

        boolean missile = false, beam = false, ram = false, hit = false, taken = false;
        StateActor lost = null;
        StateActor dropship = null;
        Star prize = null;
        int dropships = 0;
        for (int i = 0; i < 8000 && !(lost != null && taken && missile && beam && ram); i++) {
            // Drop ships are sent one after another, while they are shot down, to an enemy star on
            // the border, from a star the attacker still holds.
            Star home = Game.randomStarNear(attacker, false);
            if ((dropship == null || !dropship.isAlive()) && dropships < 12 && !taken && home != null) {
                dropship = ShipFactory.ShipType.DROPSHIP.createShip(home, false);
                Game.addActor(dropship);
                Game.updateGame();
                prize = null;
                for (Star star : Game.stars) {
                    if (star.getOwner() != attacker && star.getOwner() != Game.neutralEmpire && star.isReachableBy(attacker)
                            && !attacker.isAtPeaceWith(star.getOwner())
                            && (prize == null || star.distanceTo(dropship.getX(), dropship.getY()) < prize.distanceTo(dropship.getX(), dropship.getY()))) {
                        prize = star;
                    }
                }
                if (prize != null) {
                    Order invade = new DefaultOrder();
                    invade.steps.firstElement().target = prize;
                    invade.execute(dropship);
                }
                dropships++;
            }
            Game.updateGame();
            for (Actor actor : Game.actors) {
                missile |= actor instanceof Missile && fighting.contains(((Missile) actor).shooter);
            }
            for (Dockable effect : Game.effects) {
                for (StateActor ship : fighting) {
                    beam |= effect instanceof TrackingBeamEffect && ship instanceof Healship && ((TrackingBeamEffect) effect).x1 == ship.getX();
                }
            }
            for (StateActor ship : fighting) {
                ram |= ship instanceof GreatWheel && ship.weapons.firstElement().cooldown > 0;
                hit |= ship.hitPoints < ship.maxHitPoints;
            }
            taken |= prize != null && prize.getOwner() == attacker;
            for (StateActor ship : fighting) {
                if (lost == null && !ship.isAlive()) {
                    lost = ship;
                }
            }
        }
        // The dead are cleared away on the next turn.
        Game.updateGame();
        assertTrue(missile);
        assertTrue(beam);
        assertTrue(ram);
        assertTrue(hit);
        assertNotNull(lost);
        assertFalse(Game.actors.contains(lost));
        assertFalse(lost.getOwner().getStateActors().contains(lost));
        assertTrue(taken);
    }
}
