/*
 * A patrol ship that heals a little every tick and fires an area weapon. To choose where to go, it
 * first takes the nearest star in its owner's systemQueue. If there is none, it takes a random
 * star the owner holds, or null when the owner has none. On arrival it defends only stars its
 * owner holds. The no-argument constructor leaves every field at its default. The Star constructor
 * sets the art, name and weapon, and zeroes the support bonus.
 */
package mirebex.galimulator.actors;

import game.core.Game;
import game.core.Star;
import actor.behavior.ActorState;
import actor.behavior.DefendState;
import actor.behavior.PatrolState;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;
import app.combat.IlluminatorWeapon;

import java.util.Vector;

import util.text.Strings;

public class Illuminator extends StateActor
{
    public static final long serialVersionUID = 1L;

    public Illuminator()
    {
    }

    @Override
    public boolean isSpaceSuperiorityUnit()
    {
        return true;
    }

    @Override
    public void activity()
    {
        super.activity();

        smallHeal();
    }

    @Override
    public Star findStarOfInterest()
    {
        // prox is only read once a candidate exists, because the null check on the first star
        // takes it regardless, so its starting 0 never wins.
        float prox = 0;
        Star mostVulnerableSystemWithinProvince = null;
        if (!owner.systemQueue.isEmpty()) {
            for (Star star : owner.systemQueue) {
                // Skipping the current location means a queue holding only that star falls through
                // to the random pick below.
                if (star == this.location) continue;
                float distance;
                distance = star.distanceTo(this.getX(), this.getY());
                if (mostVulnerableSystemWithinProvince == null || distance < prox) {
                    mostVulnerableSystemWithinProvince = star;
                    prox = distance;
                }
            }
        }
        if (mostVulnerableSystemWithinProvince != null)
        {
            return mostVulnerableSystemWithinProvince;
        }

        //Select a random system
        Vector<Star> list = Game.starsOf(owner);

        if (list.isEmpty()) return null;

        // Math.random is in [0, 1), so the index is always 0 to size-1; with 4 stars, 0.99 gives
        // index 3. The pick may be the current location.
        int index = (int)(Math.random() * list.size());
        Star star = list.elementAt(index);

        return star;
    }

    @Override
    public ActorState getAppropriateNewStateFor(Star star)
    {
        if (star.isOwnedBy(getOwner()))
        {
            return new DefendState(this);
        } else {
            // Stars not held by the owner yield null, so callers must handle a missing state.
            return null;
        }
    }

    public Illuminator(Star star)
    {
        super(star, "illuminator-col.png", 0.066f, 0.055f, 0.0008f, AStarPathfinder.createAStarIfPossible(), "Illuminator", 2, true, true, false);

        this.setUncoloredTextureName("illuminator-nocol.png");

        name = generateShipName();

        this.supportBonus = 0;
        weapons.add(new IlluminatorWeapon(this, 0.1f));

    }

    @Override
    public Vector<Order> getOrders()
    {
        Vector<Order> list = new Vector<Order>();
        Strings.addDefaultOrders(list);
        return list;
    }

    @Override
    public ActorState getShipDefaultState()
    {
        return new PatrolState(this);
    }

    @Override
    public String getDescription()
    {
        return "Long range AOE ship";
    }

    @Override
    public boolean isBuildable() {
        return true;
    }


}
