package game.core;

import com.badlogic.gdx.Preferences;

import java.util.Locale;

/**
 * The game's settings, each with its type and default. Values are kept in the preferences
 * (ConfigHolder.preferences) under the constant's name, except the map overlays, which each map
 * sets for itself and which are not kept. Boolean values are the canonical Boolean.TRUE and
 * Boolean.FALSE, so callers may compare them with ==.
 * The same settings are also read as Options and Setting.
 */
public enum Settings {
    ALLOW_ALL_WILL_BE_ASHES(true),
    ALLOW_BLOOD_PURGE(true),
    ALLOW_DEGENERATION(true),
    ALLOW_MERGES(true),
    ALLOW_PEACE(true),
    ALLOW_TRANSCENDENCE(true),
    ENABLE_ALLIANCES(true),
    SPAWN_FROM_NEUTRAL(true),
    SPRAWL(true),
    DYNASTY_MODE(false),
    SEPARATED_REBELLIONS(false),
    COUNTRYBALLS(false),
    FORCE_EARTH_NAMES(false),
    SERIOUS_NAMES(false),
    INTELLIGENT_TRADERS(true),
    SHOW_TRADERS(true),
    LET_IT_SNOW(false),
    DRAW_EMPIRE_COLOR_WEAPONS(true),
    DRAW_SHIP_SHADERS(true),
    DRAW_AMBIENT_STARS(true),
    DRAW_AMBIENT_NEBULA(true),
    OPTIMIZED_GRAPHICS(false),
    MAP_ROTATION(false),
    FULLSCREEN(false),
    SCREEN_RESOLUTION("1280x720", "800x480", "1280x720", "1600x900", "1920x1080", "2560x1440"),
    PLAY_MUSIC(true),
    AUTOSAVE(true),
    PAUSE_AFTER_LOADING(false),
    LOG_TO_FILE(false),
    EMPEROR_DIFFICULTY(2, 0, 1, 2, 3, 4),
    EXPANSION_MODIFIER(3, 1, 2, 3, 5, 10, 20),
    RELIGION_SPREAD_SPEED(10, 1, 5, 10, 20, 50, 100),
    SHIP_NUMBER_MOD(1, 0, 1, 2, 3, 5),
    TRANSCEND_LEVEL(100, 20, 50, 100, 200, 500),
    ARTIFACT_COOLDOWN_DEFAULT(5, 1, 2, 5, 10, 20, 50),
    BASE_RELATIONSHIP_BONUS(0, -50, -20, -10, 0, 10, 20, 50),
    /** Map overlays: each map turns them on or off for itself, so they are not kept. */
    DRAW_LANES(true, false),
    DRAW_STARS(true, false);

    public final Object defaultValue;
    /**
     * The values offered on the settings screen for a number or text setting.
     */
    public final Object[] choices;
    public final boolean kept;
    private Object value;

    Settings(boolean defaultValue) {
        this(defaultValue, true);
    }

    Settings(boolean defaultValue, boolean kept) {
        this.defaultValue = Boolean.valueOf(defaultValue);
        this.choices = null;
        this.kept = kept;
    }

    Settings(int defaultValue, Integer... choices) {
        this.defaultValue = Integer.valueOf(defaultValue);
        this.choices = choices;
        this.kept = true;
    }

    Settings(String defaultValue, String... choices) {
        this.defaultValue = defaultValue;
        this.choices = choices;
        this.kept = true;
    }

    /**
     * The current value: a Boolean, an Integer or a String, as the default is.
     */
    public Object get() {
        if (value == null) {
            value = read();
        }
        return value;
    }

    public Object getValue() {
        return get();
    }

    public void set(Object newValue) {
        if (newValue instanceof Boolean) {
            newValue = Boolean.valueOf((Boolean) newValue);
        }
        value = newValue;
        Preferences preferences = ConfigHolder.preferences;
        if (!kept || preferences == null) {
            return;
        }
        if (defaultValue instanceof Boolean) {
            preferences.putBoolean(name(), (Boolean) newValue);
        } else if (defaultValue instanceof Integer) {
            preferences.putInteger(name(), (Integer) newValue);
        } else {
            preferences.putString(name(), (String) newValue);
        }
        preferences.flush();
    }

    public void setValue(Object newValue) {
        set(newValue);
    }

    private Object read() {
        Preferences preferences = ConfigHolder.preferences;
        if (!kept || preferences == null || !preferences.contains(name())) {
            return defaultValue;
        }
        try {
            if (defaultValue instanceof Boolean) {
                return Boolean.valueOf(preferences.getBoolean(name()));
            } else if (defaultValue instanceof Integer) {
                return Integer.valueOf(preferences.getInteger(name()));
            }
            return preferences.getString(name());
        } catch (Exception e) {
            // A value stored with another type falls back to the default.
            return defaultValue;
        }
    }

    /**
     * Forgets the values read so far, so the next get reads the preferences again.
     */
    public static void reload() {
        for (Settings setting : values()) {
            setting.value = null;
        }
    }

    /**
     * Example: EMPEROR_DIFFICULTY gives "Emperor difficulty".
     */
    public String label() {
        String text = name().replace('_', ' ').toLowerCase(Locale.ENGLISH);
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
