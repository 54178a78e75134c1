package game.core;

import com.badlogic.gdx.files.FileHandle;

/**
 * The log that DebugLogger writes bulletins to; opened on the first write.
 */
public final class LogFile {
    public static FileHandle file;
}
