package game.core;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.function.Supplier;

/**
 * The countryball of an empire whose name matches none: one of the countryballs picked by the
 * name, so an empire keeps the same one; a plain circle when there are none.
 */
public class DefaultTextureSupplier implements Supplier<TextureRegion>
{
    public final Empire empire;

    public DefaultTextureSupplier(Empire empire)
    {
        this.empire = empire;
    }

    @Override
    public TextureRegion get()
    {
        if (empire.mapTextureNames == null || empire.mapTextureNames.isEmpty()) {
            return Renderer.getRegion("filledcircle.png");
        }
        int index = Math.abs(empire.name.hashCode() % empire.mapTextureNames.size());
        return TextureLookup.INSTANCE.apply(empire.mapTextureNames.get(index));
    }
}
