/*
 * A monster that spawns Swarmling craft through a hangar. Construction posts an arrival
 * notification and then builds the hangar, giving it this carrier and a builder. Each activity
 * tick runs the monster's own behavior first and then updates the hangar. Docking requests are
 * handed straight to the hangar, and getItem offers the monster itself as the dock target. Two
 * fixed arms are drawn, with no angle and unit size.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.Vector2;

import game.core.Carrier;
import game.core.Dockable;
import game.core.Game;
import game.core.GameMessage;
import game.core.Hangar;
import game.pathfinding.AStarPathfinder;

import java.io.Serializable;

/** Tentacular monster from beyond the galaxy. */
public class Illithid extends TentacleMonster implements Carrier
{
    public static final long serialVersionUID = 1L;

    public Hangar hangar;

    /**
     * An inner (non-static) class, so each builder is tied to one Illithid and passes it as the
     * first argument of every Swarmling it builds.
     */
    public class MyShipBuilderHelper implements Hangar.ShipBuilder, Serializable
    {
        public static final long serialVersionUID = 1L;

        private MyShipBuilderHelper()
        {
        }

        @Override
        public Actor buildShip(Actor mothership)
        {
            Actor actor = new Swarmling(Illithid.this, mothership);
            return actor;
        }
    }

    public Illithid()
    {
        super(null, "squidbody.png", 0.10f, 0.10f, 0.0014f, AStarPathfinder.createAStarIfPossible(), "Elder thing", 20, true, true);

        GameMessage notification = new GameMessage("An Elder Thing has arrived!");
        Game.notifications.add(notification);

        // The hangar is created last, after the notification, and holds this monster as its
        // carrier.
        hangar = new Hangar(this, 8, new MyShipBuilderHelper(), 30);
    }

    @Override
    public boolean isMonster()
    {
        return true;
    }

    @Override
    public void activity()
    {
        super.activity();

        //Update the hangar
        hangar.update();
    }

    @Override
    public String getDescription()
    {
        return "Dwells in the void between galaxies, unwisely (or accidentally) summoned";
    }

    @Override
    public int getDesiredArmCount() {
        return 2;
    }

    @Override
    public Vector2 getArmPosition(int index, int timer)
    {
        switch(index)
        {
        case 0:
            // Arms sit a third of the width forward and mirrored a quarter of the height up and
            // down. With width and height both 0.10, that gives (0.0333, 0.025) and (0.0333,
            // -0.025).
            return new Vector2(getWidth() / 3, getHeight() * 0.25f);
        case 1:
            return new Vector2(getWidth() / 3, -getHeight() * 0.25f);
        default:
            // Any index other than 0 or 1 yields null, so callers must stay below
            // getDesiredArmCount.
            return null;
        }
    }

    @Override
    public float getArmAngle(int index, int timer) {
        return 0;
    }

    @Override
    public float getArmSize(int index) {
        return 1;
    }

    @Override
    public void dock(Actor interceptor)
    {
        hangar.dock(interceptor);
    }

    @Override
    public Dockable getItem()
    {
        return this;
    }
}
