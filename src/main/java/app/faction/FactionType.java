package app.faction;

/**
 * The kinds of internal faction. StandardFaction is the only one.
 */
public enum FactionType
{
    BASIC
}
