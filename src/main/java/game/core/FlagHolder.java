package game.core;

/**
 * An icon whose flag is generated at random and can be generated again.
 */
public interface FlagHolder extends Icon
{
    void generateFlags();
}
