/*
 * A religious raider ship that converts the star it is set at to Wheelism. Its default state raids
 * a star picked at random from the whole galaxy. It fights with a collision weapon and carries one
 * captain job and two officer jobs. draw spins the sprite by a decorative angle that grows with
 * each activity call, while the real heading is kept for movement.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;

import actor.behavior.ActorState;
import actor.behavior.RaidState;
import app.combat.CollisionWeapon;
import util.text.Strings;
import game.core.Game;
import game.core.Job;
import game.core.Star;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import mirebex.galimulator.Religion;

public class GreatWheel extends StateActor {
	public static final long serialVersionUID = 1L;
	public float decorativeRotation = 0;

	public GreatWheel(Star location) {
		// The one-argument form always builds a player-race wheel.
		this(location, true);
	}

	public GreatWheel(Star location, boolean playerRace){
		super(location, "wheel-col.png", 0.08f, 0.08f, 0.001f, AStarPathfinder.createAStarIfPossible(), "Holy Roller", 3, playerRace, true, false);
		setUncoloredTextureName("wheel-nocol.png");
		name = generateShipName();
		supportBonus = 1;
		weapons.add(new CollisionWeapon(this, 0.04f));
	}

	@Override
	public void activity() {
		super.activity();
		// Grows by 0.02 per activity call and is never wrapped; it only feeds draw.
		decorativeRotation += 0.02;
	}

	@Override
	public void draw() {
		float tempAngle = angle;
		// Swapped in only for drawing and restored afterwards, so the ship's travel angle is not
		// lost.
		angle = decorativeRotation;
		super.draw();
		angle = tempAngle;
	}

	@Override
	public Star findStarOfInterest() {
		// MathUtils.random(int) is inclusive, so size - 1 makes every star in Game.stars a
		// possible pick.
		return Game.stars.elementAt(MathUtils.random(Game.stars.size() - 1));
	}

	@Override
	public Vector<Order> getOrders() {
		// Each call builds a fresh vector holding only the default orders.
		Vector<Order> aVector = new Vector();
		Strings.addDefaultOrders(aVector);
		return aVector;
	}

	@Override
	public List<Job> getPrototypeJobs() {
		// 1 captain, 2 officers
		List<Job> jobs = new ArrayList<Job>();
		jobs.add(new Job(this, Job.JobRank.CAPTAIN, "Great Spokesman"));
		jobs.add(new Job(this, Job.JobRank.OFFICER, "Spokesman"));
		jobs.add(new Job(this, Job.JobRank.OFFICER, "Spokesman"));
		return jobs;
	}

	@Override
	public ActorState getShipDefaultState() {
		return new RaidState(this, findStarOfInterest());
	}

	@Override
	public void setLocation(Star newLocation) {
		super.setLocation(newLocation);
		// A null location, as happens in transit, changes nothing. setReligion is only called when
		// the star's religion differs.
		if (newLocation != null) {
			if (newLocation.religion != Religion.WHEELISM) {
				newLocation.setReligion(Religion.WHEELISM);
			}
		}
	}
	
	@Override
	public String getDescription() {
		return "Spreads the word of the Wheel";
	}
	
	@Override
	public boolean isBuildable() {
		return true;
	}
	@Override
	public boolean isFleetable() {
		return false;
	}
}
