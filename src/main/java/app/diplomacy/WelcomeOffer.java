/*
 * First-contact message whose wording and buttons depend on how the sender regards the player's
 * empire. A positive relations total appends a peace proposal and offers agree or decline buttons;
 * otherwise it appends a war threat with one acknowledging button. Every button clears the
 * sender's campaign, which ends the offer.
 */
package app.diplomacy;

import app.ui.panels.Panel;
import game.core.Empire;
import game.core.Game;

import java.util.Arrays;

import mirebex.galimulator.GalColor;

public class WelcomeOffer extends DiplomaticOffer
{

    public WelcomeOffer(Empire empire)
    {
        super("Welcome Offer", "Nice to meet you out here in the cold darkness of space! ", empire);

        boolean offerPeace = false;
        // Only a strictly positive total counts as friendly; a total of exactly 0 takes the war
        // branch.
        if (empire.relations.total(Game.playerState.currentEmpire) > 0) {
            offerPeace = true;

            this.text += "How about we sign this [GREEN]PEACE[] agreement and live happily ever after?";
        } else {
            this.text += "Now prepare for [RED]WAR[] you scum!";
        }

        if (offerPeace) {
            var agree = new Panel.TextButton("[GREEN]PEACE[] sounds good!", GalColor.SEMI_OPAQUE, 380, 60) {
                @Override
                public void activate() {

                    // Peace is set from both sides, as in PeaceOffer, so each empire records the
                    // other.
                    empire.makePeace(Game.playerState.currentEmpire);
                    Game.playerState.currentEmpire.makePeace(empire);
                    WelcomeOffer.this.empire.campaign = null;
                }
            };

            var decline = new Panel.TextButton("No, prepare for [RED]WAR[]!", GalColor.SEMI_OPAQUE, 380, 60) {
                @Override
                public void activate() {
                    WelcomeOffer.this.empire.campaign = null;
                }
            };

            this.choices = Arrays.asList(agree, decline);
        } else {

            var okButton = new Panel.TextButton("Well, OK then ...", GalColor.SEMI_OPAQUE, 380, 60) {
                @Override
                public void activate() {
                    WelcomeOffer.this.empire.campaign = null;
                }
            };

            this.choices = Arrays.asList(okButton);
        }
    }
}
