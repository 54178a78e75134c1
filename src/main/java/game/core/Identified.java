package game.core;

import java.io.Serializable;
import java.util.Vector;

import mirebex.galimulator.actors.JsonActorFactory;
import mirebex.galimulator.actors.StateActorCreator;

/**
 * A native people living on a star, with the ship design they build. The design is read lazily
 * from its descriptor in data/ships/natives/. Every native people known to the game is kept in
 * registry (also read as all), and the Natives panel lists them.
 */
public class Identified implements Serializable {
    public static final long serialVersionUID = 1L;
    public static final String NATIVES_PATH = "data/ships/natives/";

    public static Vector<Identified> registry = new Vector<Identified>();
    public static Vector<Identified> all = registry;

    /**
     * File name of the ship descriptor, which also identifies the people.
     */
    public String id;
    public String name;
    /**
     * The people's backstory, shown when their entry is tapped.
     */
    public String population;
    public boolean unlocked;
    public transient StateActorCreator creator;

    public Identified(String id, String name, String population) {
        this.id = id;
        this.name = name;
        this.population = population;
        if (!all.stream().anyMatch(new SameIdMatcher(this))) {
            registry.add(this);
        }
    }

    /**
     * Reads the ship design from its descriptor; leaves creator null when it cannot be read.
     */
    public void loadCreator() {
        try {
            creator = new JsonActorFactory(NATIVES_PATH + id);
        } catch (Exception e) {
            System.out.println("Could not load natives ship: " + id);
            creator = null;
        }
    }

    public StateActorCreator getType() {
        if (creator == null) {
            loadCreator();
        }
        return creator;
    }

    public StateActorCreator getIdentity() {
        return getType();
    }
}
