package game.core;

/** The central class under the name that about a hundred files use. */
public class GalaxyManager extends Game {
}
