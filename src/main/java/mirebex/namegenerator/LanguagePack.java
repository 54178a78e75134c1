/*
 * Counts letter statistics in a text corpus and generates pronounceable words from them. The
 * constructor calls loadTables, which reads data/languages/<filename>. It records letter,
 * word-start and word-end counts, letter-to-next-letter counts, and sets of opening pairs, closing
 * pairs and three-character runs. generateRandomString builds a word as a chain: it draws a start
 * letter, then each next letter weighted by what followed the current one, then a closing letter,
 * and filters each candidate through isSane against the pair and triplet sets. The class is
 * Serializable, so main can dump packs to langs.dat for NameGenerator to read back.
 */
package mirebex.namegenerator;

import com.badlogic.gdx.Gdx;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

public class LanguagePack implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public HashMap<Character, Integer> topLevelFrequency;
	public HashMap<Character, HashMap<Character, Integer>> firstFollows;
	public HashSet<String> triplets;
	public HashMap<Character, Integer> startsWord;
	public HashMap<Character, Integer> endsWord;
	public HashSet<String> startTuples;
	public HashSet<String> endTuples;
	/**
	 * Caches the sum of each table's counts, keyed by the table itself. Entries are never
	 * refreshed, so the tables must not change after loadTables.
	 */
	private HashMap<Object, Integer> totalValues;
	
	public String filename;
	public String name;
	
	public LanguagePack(String name, String filename) {
		topLevelFrequency = new HashMap<Character, Integer>();
		firstFollows = new HashMap<Character, HashMap<Character, Integer>>();
		triplets = new HashSet<String>();
		endsWord = new HashMap<Character, Integer>();
		startsWord = new HashMap<Character, Integer>();
		startTuples = new HashSet<String>();
		endTuples = new HashSet<String>();
		totalValues = new HashMap<Object, Integer>();
		
		this.name = name;
		this.filename = filename;
		System.out.println("Loading: "+name+" ["+filename+"]");
		
		loadTables();
	}
	
	private String generateRandomString(int length) {
		Random random = new Random();
		String out = "";
		char currentLetter = selectLetter(startsWord);
		boolean endWord = false;
		out += currentLetter;
		for (int i = 0; i < length; i++) {
			// The word is ended on the last step, or from step 3 on with a 1-in-4 chance. With
			// length 9 and the start letter, that gives at most 10 letters.
			if (i == length - 1 || (i >= 3 && random.nextInt(4) == 0)) {
				endWord = true;
			}
			
			boolean tryAgain = true;
			boolean isSane = false;
			int numberOfTries = 0;
			while (tryAgain) {
				char newCandidate;
				
				// A letter never followed by another letter in the corpus has no follow table, so
				// the word is ended here instead.
				if (!endWord && firstFollows.get(currentLetter) == null) {
					System.out.println(currentLetter);
					System.out.println(firstFollows);
					endWord = true;
				}
				
				newCandidate = selectLetter(endWord?endsWord:firstFollows.get(currentLetter));
				
				isSane = isSane(newCandidate, out, endWord);
				// Tries 0 to 30 must pass isSane, but on the 32nd attempt the candidate is taken
				// regardless, so the inner loop always ends.
				if (isSane || numberOfTries > 30) {
					out += newCandidate;
					currentLetter = newCandidate;
					tryAgain = false;
				}
				numberOfTries ++;
			}
			
			if (endWord) {
				// A forced ending that failed the checks restarts the whole word. Setting i to -1
				// lets the loop increment bring it back to 0.
				if (!isSane && i == length - 1) {
					// The word could not be ended properly: start over
					currentLetter = selectLetter(startsWord);
					i = -1;
					out = "" + currentLetter;
					endWord = false;
				} else if (isSane || i == length - 1) {
					break;
				}
			}
		}
		return Character.toUpperCase(out.charAt(0)) + out.substring(1);
	}
	
	/**
	 * Counts start at 1 for a key seen for the first time.
	 */
	private void incrementKey(HashMap<Character, Integer> table, char key) {
		int newValue;
		if (table.containsKey(key)) {
			newValue = table.get(key) + 1;
		} else {
			newValue = 0 + 1;
		}
		table.put(key, newValue);
	}


	/**
	 * With a file argument, builds one test pack, prints 20 sample words and dumps only that pack.
	 * Otherwise it builds eight packs. The Vector is serialized to langs.dat in the working
	 * directory.
	 */
	public static void main( String[] args ) {
		
		Vector<LanguagePack> languages = new Vector<LanguagePack>();
		if (args.length > 0) {
			System.out.println("Trying out: "+args[0]);
			LanguagePack lp = new LanguagePack("test", args[0]);
			for (int i = 0; i < 20; i++) {
				System.out.println(lp.generateRandomIdentifier());
			}
			languages.add(lp);
		} else {
			System.out.println("Making dump of known languages...");
			languages.add(new LanguagePack("English", "mobydick.txt"));
			languages.add(new LanguagePack("Chinese", "chinabible.txt"));
			languages.add(new LanguagePack("Swedish", "storformat.txt"));
			languages.add(new LanguagePack("Russian", "russianbible.txt"));
			languages.add(new LanguagePack("Arabic", "quran.txt"));
			languages.add(new LanguagePack("Drugs", "drugs.txt"));
			languages.add(new LanguagePack("German", "germanbible.txt"));
			languages.add(new LanguagePack("Spanish", "spanishbible.txt"));
		}
		
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(new File("langs.dat"));
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
			objectStream.writeObject(languages);
			byteStream.writeTo(outputStream);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Weighted draw: pick a position in [0, total), then walk the entries until the running sum
	 * passes it. For example, with counts a=3 and b=1 the total is 4. Position 2 gives a, and
	 * position 3 gives b, because 3 is not greater than 3 but 4 is. A null table returns 'a', and
	 * an empty table returns a space.
	 */
	private char selectLetter(HashMap<Character, Integer> table) {
		int total = 0;
		if (table == null) {
			System.out.println("ERror!");
			return 'a';
		}
		
		if (totalValues.containsKey(table)) {
			total = totalValues.get(table);
		} else {
			for (Integer i : table.values()) {
				total += i;
			}
			totalValues.put(table, total);
		}
		int randomPosition = (int) (Math.random() * total);
		
		char selected = ' ';
		total = 0;
		
		for (Map.Entry<Character, Integer> n : table.entrySet()) {
			total += n.getValue();
			if (total > randomPosition) {
				selected = n.getKey();
				break;
			}
		}
		return selected;
	}

	public String generateRandomIdentifier() {
		return generateRandomString(9);
	}

	public String getName() {
		return name;
	}
	
	public boolean isSane(char newCandidate, String soFar, boolean end) {
		// This check rejects a third identical letter in a row.
		if (soFar.length() >= 2 && newCandidate == soFar.charAt(soFar.length()-1) && newCandidate == soFar.charAt(soFar.length()-2)) {
			return false;
		}
		
		// Once two letters exist, the last two letters plus the candidate must be a
		// three-character run that appeared in the corpus.
		if (soFar.length() >= 2 && !triplets.contains(soFar.substring(soFar.length()-2)+newCandidate)) {
			return false;
		}
		
		// The second letter must form a pair that opened some corpus word.
		if (soFar.length() == 1 && !startTuples.contains(soFar+newCandidate)) {
			return false;
		}
		
		// An ending letter must have ended some word, and it must form a closing pair with the
		// previous letter. soFar is never empty here because words always start with one letter.
		if (end) {
			if (!endsWord.containsKey(newCandidate)) {
				return false;
			}
			
			if (!endTuples.contains(soFar.substring(soFar.length()-1)+newCandidate)) {
				return false;
			}
		}
		
		return true;
	}

	public void loadTables() {
		String input = Gdx.files.internal("data/languages/"+filename).readString();
		StringTokenizer tokenizer = new StringTokenizer(input);
		
		while (tokenizer.hasMoreTokens()) {
			String word = tokenizer.nextToken().toLowerCase();
			// Indices are positions in the raw token, so punctuation takes up slots. In "cat," the
			// comma is at the last index, so no end letter or closing pair is recorded for that
			// word.
			for (int i = 0; i < word.length(); i++) {
				char letter = word.charAt(i);
				if (Character.isLetter(letter)) {
					char lowerCaseLetter = Character.toLowerCase(letter);

					incrementKey(topLevelFrequency, lowerCaseLetter);
					
					if (i == 0) {
						incrementKey(startsWord, lowerCaseLetter);
					}
					
					if (i == 1) {
						String tuple = word.substring(0, 2);
						if (!startTuples.contains(tuple)) {
							startTuples.add(tuple);
						}
					}
					
					if (i == word.length()-1) {
						incrementKey(endsWord, lowerCaseLetter);
						// Closing pairs are recorded only for tokens of three or more characters.
						if (i >= 2) {
							String tuple = word.substring(i - 1, i + 1);
							if (!endTuples.contains(tuple)) {
								endTuples.add(tuple);
							}
						}
					}
					
					if (i >= 2) {
						// Records the three characters ending at position i.
						String triplet = word.substring(i-2, i+1);
						if (!triplets.contains(triplet)) {
							triplets.add(triplet);
						}
					}
					
					if (i > 0) {
						// The preceding character is used as the key whether or not it is a
						// letter.
						char prevLetter = word.charAt(i-1);
						if (!firstFollows.containsKey(prevLetter)) {
							firstFollows.put(prevLetter, new HashMap<Character, Integer>());
						}
						HashMap<Character, Integer> firstFollowsTable = firstFollows.get(prevLetter);
						incrementKey(firstFollowsTable, lowerCaseLetter);
					}
				}
			}
		}
	}
}
