package app.diplomacy2;

/**
 * A party in the opinion model, known by its id. Code in this package casts every Entity to
 * Empire.
 */
public interface Entity
{
    int getId();
}
