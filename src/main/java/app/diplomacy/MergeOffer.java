/*
 * Offer from an empire to join the player's empire, answered with one of two buttons. Either
 * answer clears the sender's campaign, so the offer ends whatever the choice.
 */
package app.diplomacy;

import app.ui.panels.Panel;
import game.core.Empire;
import game.core.Game;

import java.util.Arrays;

import mirebex.galimulator.GalColor;

public class MergeOffer extends DiplomaticOffer
{

    public MergeOffer(Empire empire)
    {
        super("Merge Offer", "Will you allow us to merge with you and become part of your empire?", empire);

        var acceptButton = new Panel.TextButton("Welcome aboard!", GalColor.SEMI_OPAQUE, 380, 60) {
            @Override
            public void activate() {

                // The player's current empire is read when the button is pressed, not when the
                // offer was built, and the sender merges into it.
                Game.playerState.currentEmpire.mergeWith(empire);
                MergeOffer.this.empire.campaign = null;
            }
        };

        var denyButton = new Panel.TextButton("Maybe another time", GalColor.SEMI_OPAQUE, 380, 60) {
            @Override
            public void activate() {
                MergeOffer.this.empire.campaign = null;
            }
        };

        this.choices = Arrays.asList(acceptButton, denyButton);
    }
}
