/*
 * Builds a random name from three word lists by picking one of six patterns with equal odds:
 * adjective plus noun, noun, adjective plus emotion, emotion, adjective plus a random government's
 * name from the current map, or a lone adjective. The lists are loaded on the first call and kept
 * in static fields.
 */
package app.gradient;

import game.core.Game;
import game.core.TextFile;

import java.util.Random;

public class NameGenerator2 {
    public static String generateName(Random random){

        // Only planetaryNouns is checked, which works because all three lists are set together in
        // this block.
        if (NameGenerator2.planetaryNouns == null)
        {
            planetaryNouns = new TextFile("data/planetarynouns.txt");
            adjectives = new TextFile("data/adjectives2.txt");
            emotions = new TextFile("data/emotions.txt");
        }

        switch(random.nextInt(6))
        {
            case 0:
                return NameGenerator2.adjectives.randomLine(random) + " " + NameGenerator2.planetaryNouns.randomLine(random);
            case 1:
                return NameGenerator2.planetaryNouns.randomLine(random);
            case 2:
                return NameGenerator2.adjectives.randomLine(random) + " " + NameGenerator2.emotions.randomLine(random);
            case 3:
                return NameGenerator2.emotions.randomLine(random);
            case 4:
                return NameGenerator2.adjectives.randomLine(random) + " " + Game.currentMap.getRandomGovernment(random).getName();
            default:
                return NameGenerator2.adjectives.randomLine(random);
        }
    }	
	
	public static TextFile planetaryNouns;
	public static TextFile adjectives;
	public static TextFile emotions;
}
