package app.diplomacy2;

/**
 * Marker type with no members. Code in this package casts every Entity to Empire.
 */
public interface Entity
{
    
}
