package game.core;

import com.badlogic.gdx.Gdx;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

/**
 * The vanity names of one galaxy (from data/vanitynames.txt). A name handed out leaves the pool,
 * so each is used once; planets keep the name drawn for their key in assignedNames.
 */
public class NameBank implements Serializable {
    public static final long serialVersionUID = 1L;
    public static final String PATH = "data/vanitynames.txt";

    /**
     * The names not yet used, read as names or unusedNames: one pool.
     */
    public Vector<String> names;
    public Vector<String> unusedNames;
    public HashMap<Integer, String> assignedNames = new HashMap<Integer, String>();

    public NameBank() {
        names = new Vector<String>();
        try {
            for (String line : Gdx.files.internal(PATH).readString("UTF-8").split("\\r?\\n")) {
                line = line.trim();
                if (!line.isEmpty()) {
                    names.add(line);
                }
            }
        } catch (Exception e) {
            System.out.println("Could not read " + PATH);
        }
        unusedNames = names;
    }
}
