/*
 * Peace proposal from an empire with an accept and a decline button. Both buttons clear the
 * sender's campaign; only accepting changes relations.
 */
package app.diplomacy;

import app.ui.panels.Panel;
import game.core.Empire;
import game.core.Game;

import java.util.Arrays;

import mirebex.galimulator.GalColor;

public class PeaceOffer extends DiplomaticOffer
{

    public PeaceOffer(Empire empire)
    {
        super("Peace offer", "Will you accept this peace agreement between our people?", empire);

        var acceptButton = new Panel.TextButton("Agree", GalColor.SEMI_OPAQUE, 380, 60) {
            @Override
            public void activate() {
                // Peace is made from both sides, so each empire records the other; skipping either
                // call would leave it one-sided.
                empire.makePeace(Game.playerState.currentEmpire);
                Game.playerState.currentEmpire.makePeace(empire);
                PeaceOffer.this.empire.campaign = null;
            }
        };

        var denyButton = new Panel.TextButton("Decline", GalColor.SEMI_OPAQUE, 380, 60) {
            @Override
            public void activate() {
                PeaceOffer.this.empire.campaign = null;
            }
        };

        this.choices = Arrays.asList(acceptButton, denyButton);
    }
}
