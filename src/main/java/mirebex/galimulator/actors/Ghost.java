/*
 * A ghost ship spawned at a home star, named after a person when one is given. It orbits home at a
 * random distance until setTarget makes it chase an actor. Each activity call grows its size with
 * its level, drops the target and returns to orbiting home once the target dies or leaves the
 * galaxy, and runs a random blink animation. It does not quest, cannot be built or put in a fleet,
 * and reports no job types.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;

import actor.behavior.ActorState;
import actor.behavior.IdleState;
import app.combat.LaserWeapon;
import game.core.Job;
import game.core.Person;
import game.core.Star;
import game.pathfinding.AStarPathfinder;

import java.util.List;

import util.text.Strings;

public class Ghost extends StateActor {
	public static final long serialVersionUID = 1L;
	public Actor target;
	
	private int blinkTimer = 0;
	private final Star home;
	
	private float orbitDistance;

	public Ghost(Star home, Person person) {
		super(home, "ghostship.png", 0.045f, 0.045f, 0.002f, AStarPathfinder.createAStarIfPossible(), "Ghost", 2, true, true, false);
		setUncoloredTextureName("ghostnocol.png");
		
		if (person == null) {
			this.name = generateShipName();
		} else {
			this.name = Strings.builder("Ghost of ").append(person.getName()).toString();
			// A ghost of a rank-5 person starts with 40 experience instead of none.
			if (person.rank == 5) {
				xp = 40;
			}
		}
		
		this.home = home;

		supportBonus = 0;
		weapons.add(new LaserWeapon(this, 180));
		
		// A random jitter of up to 0.05 on each axis keeps ghosts spawned at the same star from
		// overlapping exactly.
		x += MathUtils.random(-0.05f, 0.05f);
		y += MathUtils.random(-0.05f, 0.05f);
		
		// Chosen once per ghost and returned by getOrbitDistance, so each ghost keeps its own
		// orbit radius.
		orbitDistance = MathUtils.random(0.8f, 2f);
		
		orbitCurrentStar();
	}

	@Override
	public void activity() {
		
		// Grow stronger
		width = 0.045f + getLevel() * 0.01f;
		height = width;
		super.activity();
		
		if (target != null) {
			if (! target.isAlive() || target.hasLeftGalaxy()) {
				target = null;
				// Go orbiting home again
				moveToAndOrbit(home);
			}
		}
		
		// A 0.5% chance each turn starts a blink lasting 10 to 20 turns. A new blink that starts
		// while one is running resets the timer.
		if (MathUtils.randomBoolean(0.005f)) {
			textureName = "ghostblink.png";
			blinkTimer = MathUtils.random(10, 20);
		}
		if (blinkTimer > 0) {
			blinkTimer--;
			if (blinkTimer == 0) {
				textureName = "ghostship.png";
			}
		}
	}

	@Override
	public float getOrbitDistance() {
		return orbitDistance;
	}
	
	@Override
	public ActorState getShipDefaultState() {
		return new IdleState();
	}

	public void setTarget(Actor target) {
		this.target = target;
		// The location is cleared before chasing, so the ghost is no longer tied to its star while
		// it pursues the target.
		setLocation(null);
		chaseActor(target);
	}
	
	@Override
	public String getDescription() {
		return "Seeks retribution on the living";
	}

	@Override
	public float getFreeSpaceRange() {
		return 50000f;
	}
	
	@Override
	public boolean considerQuesting() {
		return false;
	}
	
	@Override
	public boolean isBuildable() {
		return false;
	}
	@Override
	public boolean isFleetable() {
		return false;
	}
	
	@Override
	public List<Job.JobRank> getJobTypes() {
		return null;
	}
}
