package game.core;

/**
 * The settings of the active mode; the mode in use is a Display.
 */
public abstract class ModeSettings extends ActiveMode {
}
