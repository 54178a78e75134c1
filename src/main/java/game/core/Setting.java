package game.core;

/**
 * The settings read under the name Setting; each is the Settings constant of the same name.
 */
public interface Setting {
    Settings PAUSE_AFTER_LOADING = Settings.PAUSE_AFTER_LOADING;
}
