/*
 * Each call spawns one shield ship at a random star and queues it in the game's pending actors.
 */
package app.ui.panels;

import game.core.Game;

import java.util.function.IntConsumer;

import mirebex.galimulator.actors.ShieldShip;

public final class ShieldShipSpawner implements IntConsumer {
    public static final ShieldShipSpawner INSTANCE = new ShieldShipSpawner();

    @Override
    public final void accept(final int payload) {
        ShieldShip shield = new ShieldShip(Game.randomStar());
        Game.pendingActors.add(shield);
    }
}
