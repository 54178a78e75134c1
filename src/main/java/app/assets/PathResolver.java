/*
 * Turns an internal asset path string into that file's absolute file-system path through libGDX,
 * using one stateless shared instance.
 */
package app.assets;

import com.badlogic.gdx.Gdx;

import java.util.function.Function;

public final class PathResolver implements Function {

    public static final PathResolver INSTANCE = new PathResolver();

    @Override
    public final Object apply(Object path) {

        return Gdx.files.internal( (String) path).file().getAbsolutePath();
    }
}
