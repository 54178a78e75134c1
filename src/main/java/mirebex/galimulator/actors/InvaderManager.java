/*
 * Builds space invaders to fill a 5 by 10 formation and sends them off together. Each built ship
 * starts at a star and flies to its slot. Slots are spaced 0.07 apart, rightward and downward from
 * lineupX, lineupY. Once all 50 slots hold lined-up ships, every ship turns to one random angle
 * and leaves. Stars taken by invaders are tracked. At the fourth held star with no empire yet, an
 * empire forms there and the lineup origin is set 0.42 above it. All held stars and invaders are
 * then moved to that empire.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import game.core.ActorBuilder;
import game.core.Empire;
import game.core.Game;
import game.core.Link.EmpireLink;
import game.core.Star;

import java.io.Serializable;
import java.util.ArrayList;

import mirebex.galimulator.GalColor;

public class InvaderManager extends ActorBuilder implements Serializable
{
    /**
     * Indexed [row][column]: 5 rows of 10; slot vectors hold x as column and y as row.
     */
    private GalaxyInvader[][] lineup = new GalaxyInvader[5][10];

    public static final int EMPIRE_FORMATION_POINT = 4;

    private ArrayList<Star> heldStars = new ArrayList<Star>();

    private ArrayList<GalaxyInvader> invaders = new ArrayList<GalaxyInvader>();

    public EmpireLink empire = null;

    public float lineupX;
    public float lineupY;

    private void occupySlot(Vector2 slot, GalaxyInvader invader)
    {
        lineup[(int) slot.y][(int) slot.x] = invader;
    }

    @Override
    public void activity()
    {
        super.activity();

        //Check if we have lined up
        boolean lineupFull = true;
        for(int xi = 0; xi < 5; xi++)
        {
            for(int yi = 0; yi < 10; yi++)
            {
                // Any empty slot, or any ship not yet LINED_UP, blocks departure.
                if (lineup[xi][yi] == null || lineup[xi][yi].getInvaderStatus() != GalaxyInvader.InvaderState.LINED_UP)
                {
                    lineupFull = false;
                }
            }
        }

        if (lineupFull)
        {
            //Point all ships in one random direction and leave
            float leaveGalaxyAngle = MathUtils.random(6.2831855f);
            for(int xi = 0; xi < 5; xi++)
            {
                for(int yi = 0; yi < 10; yi++)
                {
                    // Every slot is non-null here, since lineupFull ruled out empty ones.
                    lineup[xi][yi].invaderState = GalaxyInvader.InvaderState.LEFT_GALAXY;
                    lineup[xi][yi].setAngle(leaveGalaxyAngle);
                    lineup[xi][yi].leaveGalaxy();
                }
            }

        }
    }

    @Override
    public int agentLimit()
    {
        // Building is allowed, up to 1000, only while a slot is free; a full lineup returns 0.
        if (findFreeSlot() != null) return 1000;
        else return 0;
    }

    @Override
    public Actor extendedBuildActor(Star star)
    {
        // Relies on a free slot; findFreeSlot returns null once all 50 are taken.
        Vector2 slot = findFreeSlot();

        GalaxyInvader ship = new GalaxyInvader(lineupX, Game.mapHalfWidth(), slot.x * 0.07f, (int)slot.x, (int)slot.y + 1, lineupY - slot.y * 0.07f, 0, 0.02f, this);

        //Add to the lineup
        occupySlot(slot, ship);

        ship.x = star.x;
        ship.y = star.y;
        // empire.get() is dereferenced, so this needs the empire formed in addHeldStar.
        ship.setOwner((Empire) empire.get());
        ship.setColor(GalColor.WHITE);

        // For slot (3, 2) the ship heads to lineupX + 0.21, lineupY - 0.14.
        ship.moveToAndAssembleAt(lineupX + (slot.x * 0.07f), lineupY - (slot.y * 0.07f));

        return ship;
    }

    public Vector2 findFreeSlot()
    {
        for(int xi = 0; xi < 5; xi++)
        {
            for(int yi = 0; yi < 10; yi++)
            {
                // Row by row, left to right: with row 0 full and row 1 column 4 empty, this
                // returns (4, 1).
                if (lineup[xi][yi] == null) return new Vector2(yi, xi);
            }
        }

        return null;
    }

    @Override
    public String getName()
    {
        return "Invader empire";
    }

    public void addHeldStar(Star star)
    {
        heldStars.add(star);

        // Once an empire exists, each newly held star goes straight to it.
        if (empire != null) star.setOwner((Empire) empire.get());

        // Fires when the count hits exactly 4 with no empire yet; removed stars can bring it back
        // to 4 only while empire is still null.
        if (heldStars.size() == EMPIRE_FORMATION_POINT && empire == null)
        {
            //Create an empire
            lineupX = (float) star.x;
            lineupY = (float) (star.y + 0.42f);
            empire = new EmpireLink(Game.createEmpireAt(Game.neutralEmpire, star));
            ((Empire) empire.get()).setBaseColor(new GalColor(0.2f, 0.2f, 0.2f, 1));
            ((Empire) empire.get()).name = "Outer empire";
            ((Empire) empire.get()).nameRoot = null;
            ((Empire) empire.get()).ruler.name = "Outer empire";
            ((Empire) empire.get()).setTechLevel(Game.randomEmpire().techLevel);
            ((Empire) empire.get()).spyAgency = this;

            Game.notify("The invaders have formed an empire! Watch out!");

            //Relocate all ships and stars to the new empire
            for (Star s : heldStars)
            {
                // Stars held before the empire existed are handed over here.
                s.setOwner((Empire) empire.get());
            }

            for (GalaxyInvader galaxyInvader : invaders)
            {
                galaxyInvader.setOwner((Empire) empire.get());
                galaxyInvader.setColor(GalColor.WHITE);
                galaxyInvader.setSupportBonus(1);
            }
        }
    }

    public boolean holdsStar(Star star)
    {
        return heldStars.contains(star);
    }

    public void removeHeldStar(Star star)
    {
        heldStars.remove(star);
    }

    public void addInvader(GalaxyInvader ship)
    {
        invaders.add(ship);
    }

    public void removeInvader(GalaxyInvader galaxyInvader)
    {
        // Only the first slot holding this ship is cleared, which frees it so agentLimit allows
        // building again.
        invaders.remove(galaxyInvader);
        for(int xi = 0; xi < 5; xi++)
        {
            for(int yi = 0; yi < 10; yi++)
            {
                if (lineup[xi][yi] == galaxyInvader)
                {
                    lineup[xi][yi] = null;
                    return;
                }
            }
        }
    }

}
