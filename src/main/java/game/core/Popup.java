package game.core;

/**
 * An empire's bulletin, as EmpireUpdater posts it through Game.addNotification.
 */
public class Popup extends GameMessage2 {
    public Popup(Empire empire, String text) {
        super(empire, text);
    }
}
