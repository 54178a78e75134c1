package game.core;

import java.util.List;

/**
 * Something a player can share as a mod: a map or a ship.
 */
public interface ModdableEntity {
    enum ModType {
        MAP,
        QUICKMAP,
        SHIP
    }

    ModType getModType();

    String getModName();

    String getModDescription();

    /**
     * Absolute paths of every file the mod consists of.
     */
    List<String> getFiles();

    String getPrimaryFilename();
}
