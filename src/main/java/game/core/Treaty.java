package game.core;

/**
 * A peace between two empires, as Empire.getNeighbours lists them.
 */
public class Treaty
{
    public final Empire first;
    public final Empire second;

    public Treaty(Empire first, Empire second)
    {
        this.first = first;
        this.second = second;
    }
}
