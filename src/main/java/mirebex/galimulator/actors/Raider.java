/*
 * A buildable raiding ship armed with one laser. Its default state raids a star chosen at random
 * from the whole galaxy, with a new choice each time the state is requested. A raider owned by the
 * neutral empire gets a random cute name, and any other raider gets a generated ship name.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;

import game.core.Game;
import game.core.Star;
import actor.behavior.ActorState;
import actor.behavior.RaidState;
import app.combat.LaserWeapon;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;
import util.text.Strings;

import java.util.Vector;

import mirebex.namegenerator.NameGenerator;

public class Raider extends StateActor {
    public static final long serialVersionUID = 1L;
    
    public Raider() {}
    
    public Raider(Star location) {
        this(location, true);
    }
    
    public Raider(Star location, boolean fleetable) {
        super(location, "raider.png", 0.08f, 0.08f, 0.0015f, AStarPathfinder.createAStarIfPossible(), "Raider", 1, fleetable, true, false);
        setUncoloredTextureName("raider-nocol.png");
        // owner is read just after the StateActor constructor, so the name depends on the owner
        // that constructor assigned.
        if (owner == Game.neutralEmpire) {
            name = NameGenerator.getRandomCuteName();
        } else {
            name = generateShipName();
        }
        supportBonus = 0;
        
        weapons.add(new LaserWeapon(this, 60));
    }
    
    @Override
    public String getDescription() {
        return "Raids fortifications and artifacts";
    }
    
    @Override
    public Star findStarOfInterest() {
        Vector<Star> stars = Game.stars;
        // random(size - 1) is inclusive, so every star in Game.stars can be picked.
        return stars.elementAt(MathUtils.random(stars.size() - 1));
    }

    @Override
    public boolean isBuildable() {
        return true;
    }
    
    @Override
    public boolean isFleetable() {
        // This returns false whatever fleetable value the constructor passed on.
        return false;
    }
    
    @Override
    public Vector<Order> getOrders() {
        Vector<Order> orders = new Vector<Order>();
        Strings.addOrders(orders);
        return orders;
    }
    
    @Override
    public ActorState getShipDefaultState() {
        // A fresh random target is drawn each time the default state is requested.
        return new RaidState(this, this.findStarOfInterest());
    }
    
    @Override
    public void onDeath() {
        super.onDeath();
    }
    
}
