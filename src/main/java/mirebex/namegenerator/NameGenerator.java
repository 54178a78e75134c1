/*
 * A static name factory that builds names from language-pack identifiers and word lists.
 * initialize must run first: it builds the letter arrays and rand, then loads language packs. If
 * no langs.dat exists, it builds five packs from corpora and tries to write the cache. It then
 * reads the governments, adjectives, cute, quest and revolt lists, splitting on line breaks. The
 * generators combine these pieces. identifierOnly and useAdjectives change which patterns
 * generateRandomName produces.
 */
package mirebex.namegenerator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Random;
import java.util.Vector;

public class NameGenerator {

	public static char[] vowels;
	public static char[] consonants;
	public static String vowelsString = "aeiouy";
	public static String consonantsString = "bcdfghjklmnpqrstvwxz";

	public static Random rand;
	private static String[] governments;
	private static String[] adjectives;
	private static String[] cuteNames;
	private static String[] questNames;
	private static String[] revoltNames;
	private static Vector<String> vanityNames = new Vector<String>();
	private static boolean identifierOnly = false;
	public static Vector<LanguagePack> languages = new Vector<LanguagePack>();
	private static boolean useAdjectives = true;


	/**
	 * Redraws identifiers until one has at least length characters, then joins the first length
	 * letters with dots and uppercases them. For example, length 3 with "mirabel" gives "M.I.R.".
	 */
	public static String generateRandomAbbreviation(int length) {
		String name = "";
		String identifier = "";

		while (identifier.length() < length) {
			identifier = NameGenerator.generateRandomIdentifier();
		}

		for (int i = 0; i < length; i++) {
			name += identifier.charAt(i);
			name += ".";
		}

		name = name.toUpperCase();
		return name;
	}

	public static String generateRandomFactionName() {
		String word = getRandomRevoltName();
		switch (rand.nextInt(3)) {
		case 0:
			word += " " + getRandomRevoltName();
			break;
		case 1:
			word = NameGenerator.generateRandomIdentifier()+" "+word;
			break;
		case 2:
			// Asks for an adjective sharing the revolt name's first letter, so this form tends to
			// alliterate.
			String adj = getRandomAdjective(word.charAt(0));
			word = adj + " " + word;
			break;
			
		}
		return word;
	}

	public static String generateRandomIdentifier() {
		return generateRandomIdentifier((languages.isEmpty() ? 0 : rand.nextInt(languages.size())));
	}

	public static String generateRandomName(String identifier, String government) {
		if (identifier == null) {
			identifier = NameGenerator.generateRandomIdentifier();
		}
		String name = "";
		if (identifierOnly) {
			return identifier;
		}
		// The adjective is drawn even when the chosen pattern or identifierOnly leaves it unused.
		String adj = adjectives[rand.nextInt(adjectives.length)];

		switch (rand.nextInt(4)) {
		case 0:
			return identifier + " " + government;
		case 1:
			// With adjectives off, pattern 1 becomes "government of identifier" and pattern 3
			// becomes "identifier government".
			if (useAdjectives) {
				name = adj + " " + identifier + " " + government;
			} else {
				name = government + " of " + identifier;
			}
			break;
		case 2:
			name = government + " of " + identifier;
			break;
		case 3:
			if (useAdjectives) {
				name = adj + " " + government + " of " + identifier;
			} else {
				name = identifier + " " + government;
			}
			break;
		}

		return name;
	}

	public static String generateRandomQuestName() {
		String adj = adjectives[rand.nextInt(adjectives.length)];
		return "The " + adj + " " + getRandomQuestNominator();
	}

	public static String generateRandomShipName() {
		String name = generateRandomIdentifier();
		String adj = adjectives[rand.nextInt(adjectives.length)];
		switch (rand.nextInt(3)) {
		case 0:
			return name + " the " + adj;
		case 1:
			return name;
		case 2:
			return "The " + adj;
		default:
			return "The horribly bugged";
		}
	}

	/**
	 * Fallback generator used when no language packs are loaded. It produces at least 3 letters,
	 * then continues with a 3-in-4 chance per step while i < length. Each letter flips between
	 * vowel and consonant with a 70% chance, and only the first letter is capitalized.
	 */
	private static String generateRandomString(int length) {
		Boolean vowel = rand.nextBoolean();
		Boolean capitalize = true;

		String out = "";
		for (int i = 0; i < 3 || (rand.nextInt(4) != 0 && i < length); i++) {
			if (rand.nextInt(100) < 70) {
				vowel = !vowel;
			}
			char item;
			if (vowel) {
				item = vowels[rand.nextInt(vowels.length)];
			} else {
				item = consonants[rand.nextInt(consonants.length)];
			}
			if (capitalize) {
				item = Character.toUpperCase(item);
			}
			capitalize = false;
			out = out + item;
		}
		return out;
	}

	public static String getRandomAdjective() {
		return getRandomAdjective(' ');
	}

	public static String getRandomCuteName() {
		return cuteNames[(int) (Math.random() * cuteNames.length)];
	}

	public static int getRandomLanguageId() {
		return languages.isEmpty() ? 0 : rand.nextInt(languages.size());
	}

	public static String getRandomQuestNominator() {
		return questNames[rand.nextInt(questNames.length)];
	}

	public static String getRandomRevoltName() {
		return revoltNames[rand.nextInt(revoltNames.length)];
	}

	public static String getRandomVanityName() {
		// The vanity list is loaded lazily on first use and reloaded only while it is empty.
		if (vanityNames.size() == 0) {
			vanityNames = new Vector<String>(Arrays.asList(Gdx.files.internal("data/vanitynames.txt").readString()
					.split("\\r?\\n")));
		}
		int index = (int) (Math.random() * vanityNames.size());
		return vanityNames.elementAt(index);
	}

	public static void initialize(boolean serious) {
		vowels = vowelsString.toCharArray();
		consonants = consonantsString.toCharArray();

		rand = new Random();

		FileHandle languageFile = Gdx.files.internal("data/languages/langs.dat");
		// If the cache cannot be read, the error is printed and languages keeps its previous
		// contents. An empty list makes identifiers fall back to generateRandomString.
		if (languageFile.exists()) {
			try {
				ByteArrayInputStream byteStream = new ByteArrayInputStream(languageFile.readBytes());
				ObjectInputStream objStream = new ObjectInputStream(byteStream);
				languages = ((Vector<LanguagePack>) objStream.readObject());
				objStream.close();
			} catch (Throwable t) {
				System.out.println(t);
			}
		} else {
			languages.add(new LanguagePack("English", "wotw.txt"));
			languages.add(new LanguagePack("Arabic", "quran.txt"));
			languages.add(new LanguagePack("Swedish", "svenska.txt"));
			languages.add(new LanguagePack("Russian", "russian.txt"));
			languages.add(new LanguagePack("Chinese", "chinese.txt"));

			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			// A failed cache write is printed, and the freshly built packs still stay in memory.
			try {
				ObjectOutputStream oos = new ObjectOutputStream(byteStream);
				oos.writeObject(languages);
				languageFile.writeBytes(byteStream.toByteArray(), false);
				oos.close();
			} catch (IOException | GdxRuntimeException e) {
				e.printStackTrace();
			}
		}

		governments = Gdx.files.internal("data/governments.txt").readString().split("\\r?\\n");
		adjectives = Gdx.files.internal(serious ? "data/seriousadjectives.txt" : "data/adjectives2.txt").readString()
				.split("\\r?\\n");

		cuteNames = Gdx.files.internal("data/cutenames.txt").readString().split("\\r?\\n");
		questNames = Gdx.files.internal("data/questnames.txt").readString().split("\\r?\\n");
		revoltNames = Gdx.files.internal("data/revoltnames.txt").readString().split("\\r?\\n");
	}

	public static void setAdjectives(Boolean useAdjectives) {
		NameGenerator.useAdjectives = useAdjectives;
	}

	public static void setIdentifierOnly(boolean identifierOnly) {
		NameGenerator.identifierOnly = identifierOnly;
	}

	/**
	 * The argument is an index into languages and must be in range whenever packs are loaded.
	 * Without packs, 5% of identifiers are two hyphenated short strings.
	 */
	public static String generateRandomIdentifier(final int english) {
		if (!languages.isEmpty()) {
			return languages.elementAt(english).generateRandomIdentifier();
		} else {
			if (MathUtils.randomBoolean(0.05f)) {
				return generateRandomString(4) + "-" + generateRandomString(4);
			} else {
				return generateRandomString(10);
			}
		}
	}

	/**
	 * Tries up to 12 random adjectives for one starting with firstLetter. If none matches, the
	 * last one drawn is returned.
	 */
	private static String getRandomAdjective(Character firstLetter) {
		String adj = "";
		int count = 0;
		do {
			adj = adjectives[rand.nextInt(adjectives.length)];
			count++;
		} while (!(adj.charAt(0) == firstLetter) && count <= 11);

		return adj;
	}
}
