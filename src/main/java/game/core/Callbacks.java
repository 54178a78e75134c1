package game.core;

/**
 * Sound and music calls of the game; the sound effects are SoundManager.EffectType.
 */
public class Callbacks extends SoundManager {
    /**
     * Starts the music, unless it is already playing.
     */
    public static void startMusic() {
        if (!MusicPlayer.isPlaying()) {
            MusicPlayer.playNext();
        }
    }
}
