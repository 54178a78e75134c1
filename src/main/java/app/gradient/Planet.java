/*
 * Generates one planet's properties from the given Random: size, spin speed, type, rating,
 * terrain, ring, a single orbiting starbase, and either a vanity description or a few generated
 * keywords. Every value depends on the order of draws from random, so reordering or adding draws
 * changes the planet produced from the same seed.
 */
package app.gradient;

import game.core.Game;
import game.core.NameBank;
import game.core.Star;

import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

public class Planet {

	
	public ArrayList<OrbitingStarbase> starbases;
	public final Star system;
	public final int number;
	public final RingStyle ring;
	public final GradientMap terrain;
	public float rotation = 0;
	public float rotationSpeed;
	public final int size;
	public Ranking type;
	public int rating;

	public ArrayList<String> keywords;
	public String description = null;

	public Planet(Random random, int planetNumber, Star system)
	{
        // Size runs from 30 to 109; it scales the terrain, the starbase orbit and the widget
        // layout.
        this.size = random.nextInt(80) + 30;
        this.number = planetNumber;
        this.system = system;

		// The planet rotates
        this.rotationSpeed = random.nextFloat() / 100 + 0.01F;


		Ranking[] ranks = Ranking.values();
		this.type = ranks[random.nextInt(Ranking.values().length)];

		// Rating depends on type
		this.rating = random.nextInt(Ranking.values()[this.type.ordinal()].maxRating) + 1;

        this.terrain = new CompositeLayer(size, random, this.type);

        this.ring = this.type.createRing(random);


		starbases = new ArrayList<>();

		// Orbit radii are 1.5 times the size and size/3 (integer division), centered at (30 +
		// size, 200).
		starbases.add(
				new OrbitingStarbase(
						this.size * 1.5F,
						this.size/3,
						30 + this.size,
						200f,
						random.nextFloat() * 0.005F + 0.002F)
		);


		this.keywords = new ArrayList<>();

		// 5% chance for a vanity name
		if ( !Game.vanityNames.unusedNames.isEmpty() && random.nextInt(100) < 5 )
		{
			NameBank bank = Game.vanityNames;
			int key = random.nextInt();
			String name;

			// A key that was drawn before keeps its name, otherwise a fresh name is taken from the pool
			if ( bank.assignedNames.containsKey(key) )
			{
				name = bank.assignedNames.get(key);
			}
			else
			{
				Vector<String> pool = bank.unusedNames;
				name = pool.elementAt((int) (Math.random() * pool.size()));
				pool.remove(name);
				bank.assignedNames.put(key, name);
			}

			description = name;
		}
		else
		{
			// Pick some keywords
			int count = random.nextInt(3) + 2;

			for ( int i = 0; i < count; i++)
			{
				this.keywords.add( NameGenerator2.generateName( random ) );
				// Prints a separately generated name, which also consumes draws from random.
				System.out.println( NameGenerator2.generateName( random ) );
			}
		}
	}

}
