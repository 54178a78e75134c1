package game.core;

/** The sound effects, read as Effects.EffectType. */
public class Effects extends SoundManager {
}
