package game.core;

/**
 * A family under the name the dynasty code uses: stars hold one, branches split off and
 * neighbouring dynasties merge.
 */
public class Dynasty extends Family
{
    public static final long serialVersionUID = 1L;

    public Dynasty()
    {
        super(null);
    }

    public Dynasty(Dynasty parent)
    {
        super(parent);
    }

    /**
     * Two dynasties meeting: the one with more members prevails, the first on a tie.
     */
    public static Dynasty merge(Dynasty a, Dynasty b)
    {
        if (b == null || (a != null && a.members.size() >= b.members.size())) {
            return a;
        }
        return b;
    }
}
