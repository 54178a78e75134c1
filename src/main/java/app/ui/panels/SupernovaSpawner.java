/*
 * Button action that queues a batch of new supernovas in the game's pending actors.
 */
package app.ui.panels;

import com.badlogic.gdx.math.MathUtils;

import game.core.Game;

import mirebex.galimulator.actors.Supernova;

public class SupernovaSpawner extends Panel.TextButton {

    public SupernovaSpawner(Target target, Object obj) {
        super(obj);
    }

    @Override
    public void activate() {

        // The bound is drawn again on each check, with both ends included, so the loop always adds
        // between 10 and 20: it cannot stop before i reaches 10, nor go on once i reaches 20.
        for (int i = 0; i < MathUtils.random(10, 20); i++) {

            var supernova = new Supernova();

            Game.pendingActors.add(supernova);
        }
    }

}
