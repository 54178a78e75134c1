package game.core;

/**
 * A link to where something is headed; Destination.FactionLink is the link to a star.
 */
public abstract class Destination extends Link
{
    public static final long serialVersionUID = 1L;
}
