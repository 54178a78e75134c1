package game.core;

import java.util.Vector;

import mirebex.galimulator.FlagItem;
import mirebex.galimulator.GalColor;

/**
 * Something shown as a flag: a field in the main colour, a border in the secondary colour and
 * the flag items drawn on top. Meter draws icons.
 */
public interface Icon
{
    GalColor getColor();

    GalColor getSecondaryColor();

    /**
     * The shapes of the flag, laid out on a 50 by 50 canvas.
     */
    Vector<FlagItem> getFlagItems();
}
