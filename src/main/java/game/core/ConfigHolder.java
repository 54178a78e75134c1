package game.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

import java.util.UUID;

import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.MonsterFactory;
import mirebex.galimulator.actors.StateActorCreator;

/**
 * The stored configuration: the preferences (settings, flags, unlocks and the purchase record)
 * and the blacklist. Unlocks are stored per ship or monster name under "Unlocked <name>" and are
 * granted by unlockAll and by the reward ships that the player taps.
 */
public final class ConfigHolder {
    public static final String PREFERENCES_NAME = "Preferences";
    public static final String UNLOCK_PREFIX = "Unlocked ";

    public static Preferences preferences;

    /**
     * Artifacts, ships and traits that must not be built; read as blacklist and blocklist.
     */
    public static final BlacklistInspector blacklist = new BlacklistInspector();
    public static final BlacklistInspector blocklist = blacklist;

    /**
     * Which ship designs may be built.
     */
    public static final BuildRules buildRules = new BuildRules();

    public static final class BuildRules {
        public boolean isForbidden(Object creator) {
            return blacklist.isBlacklisted(creator);
        }
    }

    private ConfigHolder() {
    }

    /**
     * Opens the preferences and reads the blacklist; settings are read again from them.
     */
    public static void load() {
        preferences = Gdx.app.getPreferences(PREFERENCES_NAME);
        if (!blacklist.loaded) {
            blacklist.loadBlacklist();
            blacklist.loaded = true;
        }
        Settings.reload();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences != null ? preferences.getBoolean(key, defaultValue) : defaultValue;
    }

    /**
     * Stores an option; the caller flushes.
     */
    public static void setOption(String key, boolean value) {
        if (preferences != null) {
            preferences.putBoolean(key, value);
        }
    }

    /**
     * Stores a flag and writes it out at once, so it survives a crash right after.
     */
    public static void setFlag(String key, boolean value) {
        setOption(key, value);
        if (preferences != null) {
            preferences.flush();
        }
    }

    public static void setBoolean(String key, boolean value) {
        setFlag(key, value);
    }

    public static boolean isUnlocked(String name) {
        return getBoolean(UNLOCK_PREFIX + name, false);
    }

    public static boolean isShipUnlocked(String typeName) {
        return isUnlocked(typeName);
    }

    /**
     * A monster may be spawned once it is unlocked.
     */
    public static boolean isEnabled(String monsterName) {
        return isUnlocked(monsterName);
    }

    /**
     * Unlocks every ship design, every monster and every native people.
     */
    public static void unlockAll() {
        if (preferences == null) {
            return;
        }
        for (StateActorCreator creator : Game.loadStateActorCreators()) {
            preferences.putBoolean(UNLOCK_PREFIX + creator.getPrototype().getTypeName(), true);
        }
        for (MonsterFactory monster : MonsterFactory.values()) {
            preferences.putBoolean(UNLOCK_PREFIX + monster.monsterName(), true);
        }
        for (Identified natives : Identified.registry) {
            natives.unlocked = true;
        }
        preferences.flush();
    }

    /**
     * Puts an actor into the galaxy.
     */
    public static void addActor(Actor actor) {
        Game.addActor(actor);
    }

    /**
     * A new key, different from every key handed out before.
     */
    public static String nextUniqueKey() {
        return UUID.randomUUID().toString();
    }

    public static String getInputHint() {
        return "Type here";
    }

    public static Json getJson() {
        Json json = new Json(JsonWriter.OutputType.json);
        json.setIgnoreUnknownFields(true);
        return json;
    }

    public static Json json() {
        return getJson();
    }

    /**
     * A width x height grid of smooth noise from 0 to 1, built from the given number of layers.
     */
    public static float[][] generateGrid(int width, int height, int layers) {
        return FractalNoise.generate(width, height, layers);
    }
}
