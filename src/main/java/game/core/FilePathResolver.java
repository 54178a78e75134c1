/*
 * Function that turns an internal libGDX path string into its absolute java.io.File path.
 * Non-String input throws ClassCastException.
 */
package game.core;

import com.badlogic.gdx.Gdx;

import java.util.function.Function;

public final class FilePathResolver implements Function {

    public static final FilePathResolver INSTANCE = new FilePathResolver();

    public final Object apply(Object obj) {
        final String s = (String)obj;
        return Gdx.files.internal(s).file().getAbsolutePath();
    }
}
