package app.ui;

import java.io.Serializable;

import game.core.Empire;
import mirebex.galimulator.GalColor;

/**
 * A record of an empire for its descendants' history: name, name root, id, colour and the turns
 * it was founded and fell (endTick -1 while it stands).
 */
public class EmpireRecord implements Serializable
{
    public static final long serialVersionUID = 1L;

    public String name;
    public String nameRoot;
    public final int empireId;
    public final int startTick;
    public int endTick;
    public final GalColor color;

    public EmpireRecord(Empire empire)
    {
        this.name = empire.name;
        this.nameRoot = empire.nameRoot;
        this.empireId = empire.empireId;
        this.startTick = empire.birthTick;
        this.endTick = empire.isAlive() ? -1 : empire.deathTick;
        this.color = empire.baseColor;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
