/*
 * Button action that removes every link between stars: for each star in the game it unlinks the
 * star from each of its current neighbors.
 */
package app.ui.panels;

import game.core.Game;
import game.core.Star;

import java.util.ArrayList;

public class LinkAllSystems extends Panel.TextButton {

    public LinkAllSystems(Target target, Object obj) {
        super(obj);
    }

    @Override
    public void activate() {

        for (Star star : Game.stars) {

            // Iterates over a copy of the neighbors so that unlinking, which can change that
            // collection, does not disturb the loop.
            for (Star neighbor : new ArrayList<>(star.getNeighbors())) {

                Game.unlinkStars(star, neighbor);
            }
        }
    }

}
