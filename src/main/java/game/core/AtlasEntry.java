package game.core;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

/**
 * One of the extra texture atlases beside the game atlas. spriteCache keeps the regions already
 * looked up in the extra atlases, by region name.
 */
public class AtlasEntry {
    public static HashMap<String, TextureRegion> spriteCache = new HashMap<>();

    public String name;
    public final TextureAtlas atlas;

    public AtlasEntry(String name, TextureAtlas atlas) {
        this.name = name;
        this.atlas = atlas;
    }
}
