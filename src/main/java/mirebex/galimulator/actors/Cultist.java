/*
 * Follower that takes its idol's empire and color, trails the idol through a FleetState and dies
 * once the idol is no longer alive. Its hostility rule spares the idol and its kind when neutral.
 * It can neither be built nor put into fleets.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;

import actor.behavior.IdleState;
import actor.behavior.FleetState;
import actor.behavior.ActorState;
import app.combat.LaserWeapon;
import game.core.GalaxyManager;
import game.core.Star;
import game.pathfinding.GreedyPathfinder;

import mirebex.galimulator.GalColor;

public class Cultist extends StateActor
{
    public static final long serialVersionUID = 1L;

    public StateActor idol;
    
    public Cultist(Star location, StateActor idol)
    {
        this(location, idol, "cultist.png", 0.048f, 0.045f, 0.002f, "Cultist");
    }
    
    public Cultist(Star location, StateActor idol, String texture, float width, float height, float speed, String name)
    {
        super(location, texture, width, height, speed, new GreedyPathfinder(), name, 2,
                false, true, false);

        this.name = generateShipName();
        
        supportBonus = 0;
        
        // The idol must be non-null, since its owner now and its liveness later are read from it.
        this.setOwner(idol.getOwner());
        this.idol = idol;
        // Replaces the movement state set by the superclass so the cultist follows the idol from
        // the start.
        movementState = new FleetState(this, idol);
        weapons.add(new LaserWeapon(this, 180));
        
        // Scatters each cultist up to 0.2 on each axis from the star so a group does not stack.
        this.x += MathUtils.random(-0.2f, 0.2f);
        this.y += MathUtils.random(-0.2f, 0.2f);

        if(getOwner() == GalaxyManager.neutralEmpire)
        	setColor(GalColor.WHITE);
        else
        	setColor(getOwner().getEffectiveColor());
    }
    
    @Override
    public void activity()
    {
        super.activity();
        
        // Checked after the shared update, so the cultist still acts during this call.
        if(!idol.isAlive())
            alive = false;
    }
    
    @Override
    public ActorState getShipDefaultState()
    {
        return new IdleState();
    }
    
    @Override
    public String getDescription()
    {
        return "Likes to follow interesting things around";
    }
    
    @Override
    public boolean isBuildable()
    {
        return false;
    }
    
    @Override
    public boolean isFleetable()
    {
        return false;
    }
    
    @Override
    public boolean isHostile(Actor actor)
    {
        // Actors not owned by the neutral empire fall to the normal rule; a non-neutral cultist
        // treats every neutral actor as hostile.
        if(actor.getOwner() != GalaxyManager.neutralEmpire)
            return super.isHostile(actor);

        if(actor.getOwner() != this.owner)
            return true;
        
        // Between neutrals, the idol, anything sharing its name and any actor with this typeName
        // are spared; all other neutral actors are hostile.
        if(actor == this.idol)
            return false;
        
        if(actor.getName() != null && actor.getName().equals(this.idol.getName()))
            return false;
        
        if(actor.getTypeName().equals(this.typeName))
            return false;
        
        return true;
    }
}
