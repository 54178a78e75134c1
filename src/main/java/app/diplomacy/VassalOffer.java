/*
 * Request from an empire to become the player's vassal, with an accept and a refuse button. Either
 * answer clears the sender's campaign, which closes the request; only accepting changes anything
 * else.
 */
package app.diplomacy;

import app.ui.panels.Panel;
import game.core.Empire;
import game.core.Game;

import java.util.Arrays;

import mirebex.galimulator.GalColor;

public class VassalOffer extends DiplomaticOffer
{

    public VassalOffer(Empire empire)
    {
        super("Merge Offer", "Would you allow us to be your vassal? We'll be ever so loyal!", empire);

        var acceptButton = new Panel.TextButton("Absolutely! And here's some stickers for you to put on your palace.", GalColor.SEMI_OPAQUE, 380, 60) {
            @Override
            public void activate() {

                // The player's current empire is read at click time and takes the sender as its
                // vassal.
                Game.playerState.currentEmpire.vassalize(empire);
                VassalOffer.this.empire.campaign = null;
            }
        };

        var denyButton = new Panel.TextButton("No, that is not how this will end.", GalColor.SEMI_OPAQUE, 380, 60) {
            @Override
            public void activate() {
                VassalOffer.this.empire.campaign = null;
            }
        };

        this.choices = Arrays.asList(acceptButton, denyButton);
    }
}
