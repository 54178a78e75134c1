/*
 * Checks the name generator after initialize(false), with Gdx.files set to libGDX's headless files
 * first: there must be exactly five languages, each of twenty identifiers per language must be one
 * capital followed by one to nine lowercase letters, and a name asked for with "Empire" must
 * contain that word.
 */
package mirebex.namegenerator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NameGeneratorTest {

    @Test
    public void namesComeFromTheLanguageCorpora() {
        Gdx.files = new HeadlessFiles();
        NameGenerator.initialize(false);

        assertEquals(5, NameGenerator.languages.size());
        for (int language = 0; language < NameGenerator.languages.size(); language++) {
            for (int i = 0; i < 20; i++) {
                String name = NameGenerator.generateRandomIdentifier(language);
                assertTrue(name, name.matches("[A-Z][a-z]{1,9}"));
            }
        }
        String empire = NameGenerator.generateRandomName(null, "Empire");
        assertTrue(empire, empire.contains("Empire"));
    }
}
