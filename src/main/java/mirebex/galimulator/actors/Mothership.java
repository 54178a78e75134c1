/*
 * A buildable, heavily armed actor that heals a little on every activity call and spins its sprite
 * apart from its heading. findStarOfInterest picks a random star of the owning empire.
 * getAppropriateNewStateFor switches to defending only at stars the owner contests.
 * getShipDefaultState patrols unless the owner is degenerating, in which case it travels by force
 * to such a random star. The constructor fits one laser, an anti-ship missile launcher, a
 * planetary nuclear launcher and a reparation ray.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;

import game.core.Game;
import game.core.Star;
import actor.behavior.ActorState;
import actor.behavior.DefendState;
import actor.behavior.ForcedTravelState;
import actor.behavior.PatrolState;
import app.combat.AntiShipMissileLauncher;
import app.combat.LaserWeapon;
import app.combat.PlanetaryNuclearMissileLauncher;
import app.combat.ReparationRay;
import game.core.orders.DefaultOrder;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;

import java.util.Vector;

public class Mothership extends StateActor {
    public static final long serialVersionUID = 1L;
    
    /**
     * Rotation used only for drawing. It grows by 0.003 radians per activity call, so a full turn
     * takes about 2094 calls (2π / 0.003).
     */
    private float decorativeAngle;
    
    public Mothership() {}
    
    @Override
    public void activity() {
        super.activity();
        
        smallHeal();
        decorativeAngle += 0.003f;
    }
    
    @Override
    public void draw() {
        // The real heading is saved and restored around super.draw, so the sprite spins while
        // movement code still sees the true angle.
        float oldAngle = angle;
        angle = decorativeAngle;
        super.draw();
        angle = oldAngle;
    }
    
    @Override
    public Star findStarOfInterest() {
        Vector<Star> starsOfEmpire = Game.starsOf(getOwner());
        // An empire with no stars yields null, so random(0, -1) never indexes an empty vector.
        if (starsOfEmpire.isEmpty()) {
            return null;
        }
        return starsOfEmpire.elementAt(MathUtils.random(0, starsOfEmpire.size() - 1));
    }
    
    @Override
    public ActorState getAppropriateNewStateFor(Star star) {
        if (star.isContestedBy(getOwner())) {
            return new DefendState(this);
        }
        // Returning null leaves the current state unchanged when the star is not contested.
        return null;
    }
    
    @Override
    public Vector<Order> getOrders() {
        Vector<Order> orders = new Vector<Order>();
        orders.add(new DefaultOrder());
        return orders;
    }
    
    @Override
    public ActorState getShipDefaultState() {
        if (owner == null || owner.isNotDegenerating()) {
            return new PatrolState(this);
        } else {
            // The target handed on is null when the degenerating owner holds no stars.
            return new ForcedTravelState(this, findStarOfInterest());
        }
    }
    
    @Override
    public float getSupportBonus() {
        // Level 1 gives 2, levels 2 and 3 give 3, and level 4 or higher gives 4. A level below 1
        // would also give 3.
        if (getLevel() == 1) {
            return 2;
        }
        if (getLevel() < 4) {
            return 3;
        }
        return 4;
    }
    
    public Mothership(Star location) {
        super(location, "mothership-col.png", 0.13f, 0.13f, 0.0004f,
            AStarPathfinder.createAStarIfPossible(), "Mothership", 10, true, true, false);
        setUncoloredTextureName("mothership-nocol.png");
        name = generateShipName();
        supportBonus = 0;
        weapons.add(new LaserWeapon(this, 60));
        weapons.add(new AntiShipMissileLauncher(this));
        weapons.add(new PlanetaryNuclearMissileLauncher(this, 1.0f));
        weapons.add(new ReparationRay(this));
    }
    
    @Override
    public boolean considerQuesting() {
        return false;
    }
    
    @Override
    public String getDescription() {
        return "Space domination platform";
    }
    
    @Override
    public boolean isBuildable() {
        return true;
    }
    
}
