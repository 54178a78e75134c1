/*
 * Base for a message from an empire: its text, the sending empire and the answer buttons that
 * subclasses put into choices.
 */
package app.diplomacy;

import app.ui.panels.Panel;
import game.core.Empire;

import java.util.List;

public class DiplomaticOffer
{

    public List<Panel.Item> choices;
    public String text;
    public Empire empire;

    public DiplomaticOffer(String title, String message, Empire empire){
        this.text = message;
        this.empire = empire;
    }
}
