package game.core;

/** The sound effects, read as AudioManager.EffectType. */
public class AudioManager extends SoundManager {
}
