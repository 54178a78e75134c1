package mirebex.galimulator;

import java.util.ArrayList;

import game.core.Alliance;
import game.core.Empire;

/**
 * An alliance as a scenario stores it: its name, colour and the names of its members, which are
 * matched against the empires placed from the same scenario.
 */
public class AllianceDescriptor
{
    public String name;
    public GalColor color;
    public ArrayList<String> members = new ArrayList<>();

    public AllianceDescriptor()
    {
    }

    public AllianceDescriptor(Alliance alliance)
    {
        this.name = alliance.name;
        this.color = new GalColor(alliance.color);
        for (Empire member : alliance.members) {
            members.add(member.name);
        }
    }
}
