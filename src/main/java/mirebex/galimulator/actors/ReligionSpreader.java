/*
 * A base for ships that convert stars to a religion. Each time the ship's location is set to a
 * star whose religion differs, that star takes the spreader's religion. The default state is a
 * RaidState toward a random star anywhere in the galaxy, so the ship wanders and converts as it
 * goes, and it always reports that it is not fleetable. It also supplies three prototype crew
 * jobs.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;

import game.core.Game;
import game.core.Job;
import game.core.Star;
import actor.behavior.ActorState;
import actor.behavior.RaidState;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;
import util.text.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import mirebex.galimulator.Religion;

public class ReligionSpreader extends StateActor {
    public static final long serialVersionUID = 1L;
    
    public Religion religion;
    
    public ReligionSpreader(Star starToStartAt, String textureName,
        float width, float height, float texSizeModifier,
        String title, int startLevel, boolean fleetable, boolean selectable,
        Religion religion) {
        super(starToStartAt, textureName, width, height, texSizeModifier,
            AStarPathfinder.createAStarIfPossible(), title, startLevel,
            fleetable, selectable, false);
        this.religion = religion;
        
    }
    
    @Override
    public void activity(){
        super.activity();
    }
    
    @Override
    public void draw(){
        super.draw();
    }
    
    @Override
    public String getDescription() {
        return "Extends an olive branch of faith";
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
        // This returns false whatever fleetable value subclasses pass in.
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
        // Each request draws a new random destination through findStarOfInterest.
        return new RaidState(this, this.findStarOfInterest());
    }
    
    // Converts every star this spreader arrives at to its religion
    @Override
    public void setLocation(Star star) {
        // The location is updated before the conversion. A null star skips the conversion, and a
        // star that already holds this religion is left alone. The StateActor constructor places
        // the ship before its religion is set, so that first call converts nothing.
        super.setLocation(star);
        if (star != null && religion != null) {
            if (star.religion != religion) {
                star.setReligion(religion);
            }
        }
    }

    @Override
    public List<Job> getPrototypeJobs() {
        // A new list is built on every call: one captain followed by two officers.
        List<Job> jobs = new ArrayList();
        jobs.add(new Job(this, Job.JobRank.CAPTAIN, "Noa"));
        jobs.add(new Job(this, Job.JobRank.OFFICER, "Emzara"));
        jobs.add(new Job(this, Job.JobRank.OFFICER, "Dove Feeder"));
        return jobs;
    }
    
}
