package game.core;

/**
 * An empire's bulletin, as the actor behaviours post it.
 */
public class EmpireNotification extends GameMessage2 {
    public EmpireNotification(Empire empire, String text) {
        super(empire, text);
    }
}
