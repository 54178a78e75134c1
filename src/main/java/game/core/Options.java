package game.core;

/**
 * The settings read under the name Options; each is the Settings constant of the same name.
 */
public interface Options {
    Settings COUNTRYBALLS = Settings.COUNTRYBALLS, DRAW_AMBIENT_NEBULA = Settings.DRAW_AMBIENT_NEBULA,
            DRAW_AMBIENT_STARS = Settings.DRAW_AMBIENT_STARS, DRAW_EMPIRE_COLOR_WEAPONS = Settings.DRAW_EMPIRE_COLOR_WEAPONS,
            DRAW_LANES = Settings.DRAW_LANES, DRAW_STARS = Settings.DRAW_STARS, FORCE_EARTH_NAMES = Settings.FORCE_EARTH_NAMES,
            SEPARATED_REBELLIONS = Settings.SEPARATED_REBELLIONS;
}
