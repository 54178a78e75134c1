/*
 * Shared record for one infection lineage. It holds a name built from two three-character
 * identifier fragments, a random color at 0.4 alpha, a count of spores released, and links to
 * every star it has infected. Stars are only ever added, never removed.
 */
package mirebex.galimulator.actors;

import game.core.Link.FactionLink;
import game.core.Star;

import java.io.Serializable;
import java.util.ArrayList;

import mirebex.galimulator.GalColor;
import mirebex.namegenerator.NameGenerator;

public class InfectionData implements Serializable {


    public static final long serialVersionUID = 1L;

    /**
     * Links rather than stars, matched later by id.
     */
    public ArrayList<FactionLink> infectedStars = new ArrayList<FactionLink>();

    public void addInfectedStar(Star star) {
        infectedStars.add(new FactionLink(star));
    }

    public boolean hasInfectedStar(Star star) {
        for (FactionLink factionLink : infectedStars) {
            // Matches by star id, not by object identity.
            if (factionLink.id == star.id)
                return true;
        }
        return false;
    }

    public String name;
    public GalColor color;

    public int spores = 0;


    public InfectionData() {
        // substring(0, 3) needs each generated identifier to be at least three characters, or it
        // throws.
        name = NameGenerator.generateRandomIdentifier().substring(0, 3);
        name += NameGenerator.generateRandomIdentifier().substring(0, 3);
        color = GalColor.generateRandomColor(0.4f, null);
        color.a = 0.4f;
        color.regenerateGDXColor();
    }
    public void incrementSpores() {
        spores++;
    }

    public int getSpores() {
        return spores;
    }


}
