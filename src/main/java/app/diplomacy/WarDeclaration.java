/*
 * War notice from an empire with a single acknowledging button. Pressing it only clears the
 * sender's campaign; the button itself changes no relation between the empires.
 */
package app.diplomacy;

import app.ui.panels.Panel;
import game.core.Empire;

import java.util.Arrays;

import mirebex.galimulator.GalColor;

public class WarDeclaration extends DiplomaticOffer
{

    public WarDeclaration(Empire empire)
    {
        super("Declaration of war", "We hereby declare war on your puny empire!", empire);
        var okButton = new Panel.TextButton("Well, OK then ...", GalColor.SEMI_OPAQUE, 380, 60) {
            @Override
            public void activate() {
                WarDeclaration.this.empire.campaign = null;
            }
        };

        this.choices = Arrays.asList(okButton);
    }
}
