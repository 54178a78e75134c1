package game.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.Reader;
import java.util.Properties;

/**
 * The game's text, read from data/strings.properties (key=value lines). For a key without text,
 * get gives the key itself and translate gives an empty text (InfoItem then shows no popup).
 */
public final class Localizer {
    public static final String PATH = "data/strings.properties";

    private static Localizer instance;

    public final Properties strings = new Properties();

    private Localizer() {
        try {
            FileHandle file = Gdx.files.internal(PATH);
            if (file.exists()) {
                Reader reader = file.reader("UTF-8");
                try {
                    strings.load(reader);
                } finally {
                    reader.close();
                }
            } else {
                System.out.println("Missing text file: " + PATH);
            }
        } catch (Exception e) {
            System.out.println("Could not read text file: " + PATH);
        }
    }

    public static Localizer getInstance() {
        if (instance == null) {
            instance = new Localizer();
        }
        return instance;
    }

    public String get(String key) {
        return strings.getProperty(key, key);
    }

    public String translate(String key) {
        return strings.getProperty(key, "");
    }
}
