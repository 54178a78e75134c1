/*
 * Reads a text file's trimmed, non-empty lines once, then draws a random line from them.
 */
package game.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;

import java.util.Random;
import java.util.Vector;

/**
 * A word list: the non-empty lines of a text file, from which random lines are drawn.
 */
public class TextFile {
    public final String path;
    public final Vector<String> lines = new Vector<String>();

    public TextFile(String path) {
        this.path = path;
        // Splitting on \r?\n handles both Windows and Unix line endings.
        for (String line : Gdx.files.internal(path).readString("UTF-8").split("\\r?\\n")) {
            line = line.trim();
            if (!line.isEmpty()) {
                lines.add(line);
            }
        }
    }

    public String pickLine() {
        // An empty list gives ""; otherwise random(size - 1) is inclusive, so three lines give
        // index 0 to 2, as nextInt(3) does.
        return lines.isEmpty() ? "" : lines.elementAt(MathUtils.random(lines.size() - 1));
    }

    public String randomLine(Random random) {
        return lines.isEmpty() ? "" : lines.elementAt(random.nextInt(lines.size()));
    }
}
