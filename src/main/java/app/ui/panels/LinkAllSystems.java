package app.ui.panels;

import game.core.Game;
import game.core.Star;

public class LinkAllSystems extends Panel.TextButton {

    public LinkAllSystems(Target target, Object obj) {
        super(obj);
    }

    @Override
    public void activate() {

        // Each activation unlinks every star from every neighbour it has at that moment.
        for (Star star : Game.stars) {

            for (Star neighbor : star.getNeighbors()) {

                Game.unlinkStars(star, neighbor);
            }
        }
    }

}
