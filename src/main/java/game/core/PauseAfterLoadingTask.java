package game.core;

/**
 * Pauses the game right after a galaxy is loaded, as the speed button does, so the player can
 * look at the map first.
 */
public final class PauseAfterLoadingTask implements Runnable {
    @Override
    public void run() {
        Game.notifications.add(new EventMessage("Time is now paused"));
        Game.setStepButton(true);
    }
}
