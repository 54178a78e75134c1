/*
 * Holds an alliance's name, colour and member list, and draws its flag and its inspector panel. A
 * new alliance gets a random name made from a generated identifier and a kind word, plus a random
 * empire colour. A stored one is rebuilt by matching member names against Game.empires. Joining is
 * two-sided: the alliance lists the empire and the empire points back at the alliance. The flag is
 * built lazily on first request. The inspector shows the total star count and one row per member.
 */
package game.core;

import com.badlogic.gdx.math.MathUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

import app.ui.menu.EditorOption;
import app.ui.menu.InfoItem;
import mirebex.galimulator.AllianceDescriptor;
import mirebex.galimulator.FlagItem;
import mirebex.galimulator.GalColor;
import mirebex.namegenerator.NameGenerator;

/**
 * A group of empires that count as at peace with each other and support each other in battle.
 * Empires join and leave it themselves (Empire.setAlliance); the alliance keeps the member list.
 */
public class Alliance implements Serializable, Inspectable, FlagHolder
{
    public static final long serialVersionUID = 1L;

    private static final String[] KINDS = {"Pact", "League", "Concord", "Union", "Accord", "Compact", "Coalition"};

    public String name;
    public GalColor color;
    public Vector<Empire> members = new Vector<>();
    public Vector<FlagItem> flagItems;

    public Alliance()
    {
        // MathUtils.random(int) includes its bound, so random(6) picks from all seven kinds.
        this.name = "The " + NameGenerator.generateRandomIdentifier() + " " + KINDS[MathUtils.random(KINDS.length - 1)];
        this.color = Game.randomEmpireColor();
    }

    /**
     * Rebuilds a stored alliance from the empires of the same names.
     */
    public Alliance(AllianceDescriptor descriptor)
    {
        this.name = descriptor.name;
        // A descriptor without a colour gets a random empire colour rather than a null one.
        this.color = descriptor.color != null ? new GalColor(descriptor.color) : Game.randomEmpireColor();
        for (String memberName : descriptor.members) {
            for (Empire empire : Game.empires) {
                // Only the first empire with that name that has no alliance yet joins. An empire
                // already in another alliance is passed over, and the search goes on to the next
                // empire with the same name.
                if (empire.name.equals(memberName) && empire.alliance == null) {
                    addMember(empire);
                    // Both links are set here, so the member list and the empire's own alliance
                    // field agree.
                    empire.setAlliance(this);
                    break;
                }
            }
        }
    }

    public String getName()
    {
        return name;
    }

    public void addMember(Empire empire)
    {
        // The contains check keeps each empire listed once, so a repeated join cannot count its
        // systems twice in getTotalSystems.
        if (!members.contains(empire)) {
            members.add(empire);
        }
    }

    public void removeMember(Empire empire)
    {
        members.remove(empire);
    }

    public int getTotalSystems()
    {
        int total = 0;
        for (Empire member : members) {
            total += member.systemCount;
        }
        return total;
    }

    /**
     * An alliance lasts while at least two of its members live.
     */
    @Override
    public boolean isAlive()
    {
        int living = 0;
        for (Empire member : members) {
            if (member.isAlive()) {
                living++;
            }
        }
        // Dead members stay in the list but do not count. With three members and two dead, living
        // is 1 and the alliance is over.
        return living >= 2;
    }

    /**
     * The members take in an empire that none of them holds a grudge against.
     */
    public boolean acceptsMember(Empire empire)
    {
        for (Empire member : members) {
            // One member with a negative total towards the empire is enough to refuse it. A total
            // of exactly 0 still lets it in, and an alliance with no members accepts anyone.
            if (member.relations.total(empire) < 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString()
    {
        return "[" + color.getHexColor() + "]" + name + "[]";
    }

    @Override
    public GalColor getColor()
    {
        return color;
    }

    @Override
    public GalColor getSecondaryColor()
    {
        return GalColor.WHITE;
    }

    /**
     * A ring of one star per member around a central circle.
     */
    @Override
    public void generateFlags()
    {
        flagItems = new Vector<>();
        flagItems.add(new FlagItem(25, 25, 14, 14, 0, true, 50, 50, FlagItem.Shape.CIRCLE, GalColor.WHITE, false, FlagItem.Status.ENABLED));
        // The ring always has at least three stars. With five members, the stars sit 72 degrees
        // apart on a radius of 16 around (25, 25), and the first one is at (41, 25).
        int count = Math.max(3, members.size());
        for (int i = 0; i < count; i++) {
            float angle = MathUtils.PI2 * i / count;
            flagItems.add(new FlagItem((int) (25 + MathUtils.cos(angle) * 16), (int) (25 + MathUtils.sin(angle) * 16), 8, 8, angle, true, 50, 50,
                    FlagItem.Shape.STAR, GalColor.WHITE, false, FlagItem.Status.ENABLED));
        }
    }

    @Override
    public Vector<FlagItem> getFlagItems()
    {
        // The flag is built once, so members who join or leave later do not change it until
        // generateFlags runs again.
        if (flagItems == null) {
            generateFlags();
        }
        return flagItems;
    }

    @Override
    public String getTitle()
    {
        return name;
    }

    @Override
    public GalColor getTitlebarColor()
    {
        return color;
    }

    @Override
    public ArrayList<EditorOption> getItems()
    {
        ArrayList<EditorOption> items = new ArrayList<>();
        items.add(new InfoItem("Stars", getTotalSystems() + "", "Alliance", 300, 200));
        for (Empire member : members) {
            // Activating a member's row opens that empire's info panel.
            items.add(new InfoItem(member.getColoredName(), member.systemCount + " stars, tech " + member.techLevel, "Members", 500, 200) {
                @Override
                public boolean activate()
                {
                    Game.showEmpireInfo(member);
                    return true;
                }
            });
        }
        return items;
    }

    @Override
    public boolean isValid()
    {
        return false;
    }
}
