package mirebex.galimulator;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;

import java.io.Serializable;

import game.core.Empire;
import mirebex.namegenerator.NameGenerator;

/**
 * What is needed to found an empire again: its name, colour, government and faith. Maps list
 * them, scenarios store them, and empires that leave the galaxy leave one behind.
 */
public class EmpireDescriptor implements Serializable
{
    public static final long serialVersionUID = 1L;

    public String name;
    public String nameRoot;
    public Government government;
    public Religion religion;
    public GalColor color;
    public int id;
    /**
     * Set once the user has named the empire, so choosing a government keeps the name.
     */
    public boolean renamed = false;
    /**
     * False when a map line could not be read.
     */
    public boolean loaded = true;

    /**
     * A new people with a random name, colour and faith.
     */
    public EmpireDescriptor()
    {
        this.id = Empire.randomId();
        this.nameRoot = NameGenerator.generateRandomIdentifier();
        this.name = generateRandomName(null);
        this.color = new GalColor(MathUtils.random(0.2f, 1f), MathUtils.random(0.2f, 1f), MathUtils.random(0.2f, 1f), 1f);
        this.religion = Religion.getRandomReligion();
    }

    /**
     * Reads a map line "name[,#rrggbb[,religion]]"; an empty name leaves loaded false.
     */
    public EmpireDescriptor(String line)
    {
        this();
        String[] parts = line.split(",");
        this.loaded = parts.length > 0 && !parts[0].trim().isEmpty();
        if (!loaded) {
            return;
        }
        this.name = parts[0].trim();
        this.nameRoot = null;
        this.renamed = true;
        try {
            if (parts.length > 1) {
                this.color = new GalColor(Color.valueOf(parts[1].trim()));
            }
            if (parts.length > 2) {
                this.religion = Religion.valueOf(parts[2].trim().toUpperCase());
            }
        } catch (IllegalArgumentException e) {
            System.out.println("Bad empire line: " + line);
            this.loaded = false;
        }
    }

    /**
     * Records an existing empire. Colonists always carry a faith, so a faithless empire's get a
     * random one.
     */
    public EmpireDescriptor(Empire empire)
    {
        this.id = empire.empireId;
        this.name = empire.name;
        this.nameRoot = empire.nameRoot;
        this.government = empire.government;
        this.religion = empire.religion != null ? empire.religion : Religion.getRandomReligion();
        this.color = new GalColor(empire.baseColor);
        this.renamed = true;
    }

    /**
     * A name from the given root, or from this descriptor's root when it is null, and the
     * government's name.
     */
    public String generateRandomName(String root)
    {
        if (root == null) {
            root = nameRoot;
        }
        return NameGenerator.generateRandomName(root, government != null ? government.getName() : "Empire");
    }

    public String getName()
    {
        return name;
    }

    public int getId()
    {
        return id;
    }

    public GalColor getColor()
    {
        return color;
    }

    public void setColor(GalColor color)
    {
        this.color = color;
    }

    public Religion getReligion()
    {
        return religion;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
