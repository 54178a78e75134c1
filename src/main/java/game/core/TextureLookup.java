/*
 * Maps a name to a new TextureRegion over the texture at countryballs/<name>.png, through one
 * shared instance usable wherever a Function is expected.
 */
package game.core;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.function.Function;

/**
 * Loads the countryball texture of a name from data/countryballs/.
 */
public class TextureLookup implements Function<String, TextureRegion>
{
    public static final TextureLookup INSTANCE = new TextureLookup();

    @Override
    public TextureRegion apply(String textureName)
    {
        return new TextureRegion(Renderer.loadTexture("countryballs/" + textureName + ".png"));
    }
}
