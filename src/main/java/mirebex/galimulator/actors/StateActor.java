/*
 * Simulates an empire-owned ship with two layered behaviour states. Each tick, activity replaces
 * strategicState (what to pursue) and movementState (how to move now) with whatever their update
 * returns, and ticks every weapon battery. Routes go through the PathFinder guide:
 * setFinalDestination snaps location to a nearby star, asks the guide for a path and, on success,
 * switches movement to MoveToDestinationState. Ownership changes go through setOwner, which moves
 * the actor into a fleet that has room or into a new one. The fleet's stance then drives
 * getDefaultState and the fleet markers drawn by draw.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import actor.behavior.ActorState;
import actor.behavior.ArrivalOrbitState;
import actor.behavior.ChaseState;
import actor.behavior.DanceState;
import actor.behavior.DefendState;
import actor.behavior.FleetState;
import actor.behavior.ForcedTravelState;
import actor.behavior.IdleState;
import actor.behavior.LeaveGalaxyState;
import actor.behavior.MoveAroundGalaxyState;
import actor.behavior.MoveBetweenPointsState;
import actor.behavior.MoveInCirclesState;
import actor.behavior.MoveInOrbitState;
import actor.behavior.MoveOutOfGalaxyState;
import actor.behavior.MoveToDestinationState;
import actor.behavior.MoveToPointState;
import actor.behavior.MovingUncontrollablyState;
import actor.behavior.SmashIntoSomethingState;
import actor.behavior.ThrownState;
import game.core.CrewTrait;
import game.core.Dockable;
import game.core.Employer;
import game.core.Empire;
import game.core.FactionHelper;
import game.core.Fleet;
import game.core.GalaxyManager;
import game.core.Job;
import game.core.ManagerRegistry;
import game.core.Person;
import game.core.Renderer;
import game.core.Star;
import game.pathfinding.PathFinder;
import app.combat.Battery;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import mirebex.galimulator.Debris;
import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.AuraEffect;
import mirebex.galimulator.effects.FlameEffect;
import mirebex.namegenerator.NameGenerator;

public class StateActor extends Actor implements Employer
{

	public static final long serialVersionUID = 1;
	/**
	 * Shared by all instances and created lazily on the first getDisplayData call. Being
	 * transient, it is not serialized.
	 */
	public static transient DecimalFormat formatter;
	
	
	
	/**
	 * Only kill and destruct clear this flag. isAlive also treats zero hit points or a dead owner
	 * as death.
	 */
	public boolean alive = true;
	public boolean isNative = false;
	/**
	 * Changed only through setLeftGalaxy. While set, draw skips the ship body, considerQuesting
	 * does nothing and considerDefection may switch owner directly.
	 */
	private boolean leftGalaxy;
	public Star location;
	public Empire owner;
	public double speed;
	public Vector<Battery> weapons = new Vector<Battery>();
	
	public boolean fleetable = true;
	/**
	 * Transient, so it is not serialized. setFleet keeps it in step with the fleet's member list.
	 */
	private transient Fleet fleet = null;
	private boolean fleetCommander = false;
	/**
	 * setLocation, sanitizeCurrentLocation, setFinalDestination and chooseNextDestination all call
	 * into it, so it must be set before any of them runs.
	 */
	public PathFinder guide;

	/**
	 * The maximum speed of this ship when traveling in space.
	 *  Updated automatically when it gains a level.
	 */
	public float maxSpeed;
	/**
	 * The max speed the very first time this actor was traveling in space.
	 *  Does not update when the actor levels up.
	 */
	private float firstMaxSpeed;
	
	/** The immediate travel commander: what to do NOW. */
	public ActorState movementState; 
	
	/** The strategic overseer. */
	public ActorState strategicState;
	
	/**
	 * Set to null again when path planning fails, so a non-null value means the guide holds a
	 * usable path to it.
	 */
	private Star finalDestination;
	
	/**
	 * The heal methods cap hitPoints at this value. levelUp adds hit points without that cap.
	 */
	public int maxHitPoints;
	public float hitPoints;
	/**
	 * Any value above zero gives a support range of ten star units, draws a halo while orbiting
	 * and, under a DEFEND fleet stance, makes a plain member defend its own position.
	 */
	public int supportBonus;
	private FactionHelper helper;


	
	/**
	 * Leaves guide, movementState and the owner unset, so they must be assigned before activity,
	 * setLocation or getDisplayData is called.
	 */
	public StateActor ()
	{
	}
	
	
	private void sanitizeCurrentLocation ()
	{
		// A tolerance of 0.1 keeps an actor sitting on its star from being re-snapped on each
		// call. The search radius of 200 half-map widths lets any star qualify.
		if (location == null || location.distanceTo(getX(), getY()) > 0.1f)
		{
			Star closest = GalaxyManager.findStarWithin(getX(), getY(), GalaxyManager.mapHalfWidth() * 200, null);
			location = closest;
			// The location is assigned directly rather than through setLocation, so the strategic
			// state gets no onArrival and no contact is registered.
			guide.arrivedAt(location); 
		}
	}
	
	public void accelerate (float factor)
	{
		// Scales the current speed only: a factor of 2 doubles it, 0.5 halves it, 0 stops the
		// ship, and maxSpeed is untouched.
		speed *= factor;
	}
	
	@Override
	public void activity ()
	{
		// A null strategic state is filled in on demand, so actors built without one pick up their
		// fleet- or ship-dependent default on their first tick.
		if (strategicState == null)
		{
			strategicState = getDefaultState();
		}
		// Movement updates first, so the strategic state sees this tick's movement result. Each
		// update may return a new state object, which replaces the old one.
		movementState = movementState.update();
		strategicState = strategicState.update();
		
		for (Battery b : weapons)
		{
			b.tick();
		}
		if (isOrbiting() && location != null)
		{
			// While orbiting, the owner is added to the star's seenEmpires on every tick.
			if (location.seenEmpires != null) location.seenEmpires.add(getOwner());
		}
	}
	
	@Override
	public boolean avoidFollowingRotation()
	{
		return isOrbiting();
	}

	
	public void beThrownInDirection (float direction)
	{
		strategicState = new ThrownState(this, direction);
	}
	
	/**
	 * Heals 0.0003 per call, three times smallHeal; for example 0.5 of a maximum of 1 becomes
	 * 0.5003.
	 */
	public void bigHeal ()
	{
		if (hitPoints < maxHitPoints)
		{
			hitPoints = Math.min(maxHitPoints, hitPoints + 0.0003f);
		}
	}
	
	public void chaseActor (Actor tid)
	{
		strategicState = new ChaseState(this, tid);
	}
	
	/**
	 * Calculate the next destination and store it in the guide.
	 * @return the Star that is the next destination.
	 */
	public Star chooseNextDestination ()
	{
		if (finalDestination == null) return null;
		
		// location must be non-null here, because connectivity to the guide's next star is checked
		// against it.
		Star dest = guide.chooseNextDestination();
		
		if (location.isConnectedTo(dest))
		{
			return dest;
		}
		else
		{
			// The stored path no longer fits; plan it again from here
			
			Vector2 coords = getCoordinates();
			// Replanning starts from the current star but passes the real coordinates, so the
			// guide can account for the actor being between stars.
			guide.setPath(location, null, finalDestination, coords);
			
			return guide.chooseNextDestination();
		}
	}

	public void comeBackToGalaxy ()
	{
		setLeftGalaxy(false);
		strategicState = getDefaultState();
	}
	
	public boolean considerDefection()
	{
		
		// An actor outside the galaxy leaves its old owner's list and switches owner through
		// setOwner rather than defect, so it gets no aura and is not stopped.
		if (hasLeftGalaxy())
		{
			Empire newOwner = GalaxyManager.randomEmpire();
			if (newOwner == null) return false;
			
			if (newOwner != getOwner())
			{
				getOwner().removeStateActor(this);
				setOwner(newOwner);
				return true;
			}
		}
		
		// Apart from the left-galaxy case above, actors below level 2 never defect.
		if (getLevel() < 2) return false;
		
		// The chance is 0.2 plus 0.1 per level, capped at 0.7. For example, level 2 gives 0.4, and
		// level 5 and above give 0.7.
		if (MathUtils.randomBoolean(Math.min(0.7f, 0.2f + (getLevel() * 0.1f))))
		{
			// The empire owning the star under the actor is preferred, as long as it is neither
			// the current owner nor the neutral empire. Otherwise a random empire is drawn.
			Star star = GalaxyManager.findStarAt(getX(), getY());
			
			if (star != null && star.getOwner() != owner && star.getOwner() != GalaxyManager.neutralEmpire)
			{
				defect(star.getOwner());
				return true;
			}
			else
			{
				Empire newOwner = GalaxyManager.randomEmpire();
				if (newOwner == null) return false;
				
				if (newOwner != getOwner())
				{
					defect(newOwner);
					return true;
				}
				else
				{
					// Whatever, he went rogue, but then joined you again.
					return false;
				}
			}
			
	
		}
		return false;
	}

	public boolean considerQuesting()
	{
		// Every path returns false; the only effect is that leaveGalaxy may be started.
		if (hasLeftGalaxy()) return false;
		
		if (getLevel() < 3) return false;
		if (GalaxyManager.agents.size() > 4) return false;
		// Only actors whose names have an odd number of characters can quest.
		if (this.getName().length() % 2 == 0) return false;
		
		// The chance is level times 0.0002 per call; for example, level 5 gives 0.001.
		if (MathUtils.randomBoolean(getLevel() * 0.0002f))
		{
			leaveGalaxy();
		}
		
		return false;
	}
	
	public void danceForJoy()
	{
		// Only an interruptible strategic state is replaced, so forced orders such as being thrown
		// are not cut short by dancing.
		if (strategicState != null && strategicState.canBeInterrupted())
			strategicState = new DanceState(this);
	}

	
	public void defect (Empire defectTo)
	{
		// The old owner must be cleared first, because setOwner adds the actor to the new owner's
		// list but never removes it from the old one.
		getOwner().removeStateActor(this);
		setOwner (defectTo);
		
		
		
		// Created after setOwner, so the aura takes the new owner's colour.
		AuraEffect aura = new AuraEffect(x, y, 0.02, true, -0.0001, 100, owner.getEffectiveColor());
		GalaxyManager.effects.add(aura);
		
		// stop clears the route and idles movement, so the actor does not keep heading for a
		// target chosen under the old owner.
		stop();
		strategicState = getDefaultState();

	}
	
	public void destruct()
	{
		alive = false;		
	}

	/**
	 * Removes all weapons from the actor.
	 */
	public void disarm ()
	{
		weapons.clear();
	}
	

	@Override
	public void draw ()
	{
		// Batteries are drawn even after leaving the galaxy; only the body and its decorations are
		// hidden.
		for (Battery b : weapons)
		{
			b.draw();
		}

		
		if (!leftGalaxy)
		{

			if (getSupportBonus() > 0 && isOrbiting())
			{
				GalColor color = GalColor.SEMI_OPAQUE;				
				// The support halo turns red when the orbited star belongs to another empire.
				if (location != null && location.getOwner() != getOwner()) color = GalColor.RED;
				Renderer.drawGradientCircle(x, y, 1.2f*width, color);
			}
			
			if (isFleetCommander() && fleet != null)
			{
				// Each stance marker is drawn twice: a larger white shape first, then a smaller
				// one in the owner's dark colour on top, which leaves a white outline.
				switch (fleet.stance)
				{
					case DEFEND:
						Renderer.drawCircle(x, y, getWidth() * 0.85f, GalColor.WHITE, true, false);
						Renderer.drawCircle(x, y, getWidth() * 0.75f, getOwner().getDarkColor(), true, false);
					break;
					
					case ARRIVE_AND_ORBIT:
					
						Star dest = fleet.destination;
						// The bearing to the destination is turned back a quarter circle; a
						// destination due east, with atan2 giving 0, yields -PI/2.
						float angleToDest = (float) Math.atan2(dest.y - y, dest.x - x) - (float) Math.PI/2;
						
						Renderer.drawRegionSquare(Renderer.getRegion("triangle.png"), x, y, getWidth()* 1.7f, angleToDest, GalColor.WHITE);
						
						Renderer.drawRegionSquare(Renderer.getRegion("triangle.png"), x, y, getWidth()* 1.5f, angleToDest, getOwner().getDarkColor());
					
					break;
					
					case CHASE:

						Renderer.drawRegionSquare(Renderer.getRegion("fivestar.png"), x, y, getWidth() * 1.7f, getWidth() * 1.7f, GalColor.WHITE);
						Renderer.drawRegionSquare(Renderer.getRegion("fivestar.png"), x, y, getWidth() * 1.5f, getWidth() * 1.5f, getOwner().getDarkColor());

					break;
					
					
				}
				
				
				
				
				
			}
			
			
			
			super.draw();
		}
		
		// Drawn outside the left-galaxy check, so a commander's destination stays marked while it
		// is away.
		if (isFleetCommander() && finalDestination != null)
		{
			Renderer.drawGradientCircle(finalDestination.x, finalDestination.y, 3* Star.UNIT_SIZE, GalColor.WHITE);
		}
	}

	@Override
	public void fireAtActor (Actor target)
	{
		for (Battery b : weapons)
		{
			Actor projectileTarget = target;
			if (target == null)
			{
				// With no target given, each battery runs its own search for the nearest enemy
				// within 0.3.
				projectileTarget = GalaxyManager.findEnemyActorNear(getX(), getY(), this, 0.3f);
			}
			
			// Only batteries that are ready are aimed; the rest keep their current target.
			if (projectileTarget != null && b.isReady())
			{
				b.setTarget(projectileTarget);
			}
		}
	}
	
	@Override
	public void fireAtAngle (float angle)
	{
		for (Battery b : weapons)
		{
			
			if (b.isReady())
			{
				b.update(angle);
			}
		}
	}
	
	/**
	 *  Sets the given target for all of the actor's weapons.
	 */
	public void forceFireAt (Actor badboy)
	{
		
		for (Battery weapon : weapons)
		{
			// Unlike fireAtActor, this ignores readiness and also accepts null as a target.
			weapon.setTarget(badboy);
		}
	}

	public String generateShipName()
	{
		// Vanity names are used only when the list is non-empty and the random draw exceeds 0.99,
		// which is about one call in a hundred.
		if (GalaxyManager.vanityNames.names.isEmpty() || Math.random() <= .99f)
		{
			return NameGenerator.generateRandomShipName();
		}
		String shipName = GalaxyManager.vanityNames.names.elementAt((int) (Math.random() * GalaxyManager.vanityNames.names.size()));
		// The chosen name is removed, so each vanity name is handed out at most once.
		GalaxyManager.vanityNames.names.remove(shipName);
		
		return shipName;
	}

	
	@Override
	public float getAngle()
	{
		return angle;
	}
	
	public Vector2 getAngleVector ()
	{
		// Unit vector for the current heading in radians; an angle of 0 gives (1, 0).
		return new Vector2((float) Math.cos(angle), (float) Math.sin(angle));
	}
	
	
	@Override
	public Vector2 getCoordinates()
	{
		return new Vector2((float)  getX(), (float) getY());
	}
	
	
	
	@Override
	public GalColor getDecorativeColor ()
	{
		if (owner == null) return GalColor.WHITE;
		return owner.getEffectiveColor();
	}
	
	public ActorState getDefaultState ()
	{
		
		// A commander builds its state around fleet.leader and the fleet's target or destination
		// for the current stance.
		if (isFleetCommander() && fleet != null)
		{
			switch (fleet.stance)
			{
				
				case DEFEND:
					return new DefendState(fleet.leader);
				case ARRIVE_AND_ORBIT:
					return new ArrivalOrbitState(fleet.leader, fleet.destination);
				case CHASE:
					return new ChaseState(fleet.leader, fleet.target);
				default:
					return new IdleState();
			}
			
			
		}
		
		// Plain members under DEFEND defend their own position only if they give support. Under
		// CHASE they guard the leader rather than chase, and any other stance leaves them idle.
		if (fleet != null)
		{
			switch (fleet.stance)
			{
				case DEFEND:
					if (getSupportBonus() > 0) return new DefendState(this);
					return new IdleState();
					
				case CHASE:
					return new DefendState(fleet.leader);
					
				default:
					return new IdleState();
			}
		}
		
		// Actors outside any fleet get getShipDefaultState, which returns IdleState here.
		return getShipDefaultState();
	}
	
	@Override
	public String getDisplayData ()
	{
		if (formatter == null)
		{
			formatter = new DecimalFormat("0.0");
		}
		
		String s = super.getDisplayData();
		
		// Needs both states and an owner to be non-null, so it must not be called before the first
		// activity tick.
		s += "\nOrders: " + strategicState.description + " / " + movementState.description;
		if (fleet != null)
		{
			s += "\nFleet Orders: " + fleet.stance;
		}
		
		
		s += ("\n" + getOwner().name);
		if (isAlive())
		{
			s += "\nHit points: " + formatter.format(hitPoints) + " / " + formatter.format(maxHitPoints);
		}
		else
		{
			s += ("\nDestroyed.");
		}
		
		
		return s;
	}

	@Override
	public String getEmployerIcon ()
	{	
		return "shipjob.png";
	}

	@Override
	public EmployerType getEmployerType() 
	{
		return EmployerType.SHIP;
	}

	public Star getFinalDestination ()
	{
		return finalDestination;
	}
	
	public float getFreeSpaceRange ()
	{	
		return 0.05f * 1;
	}

	public Fleet getFleet ()
	{
		return fleet;
	}

	
	public PathFinder getGuide ()
	{
		return guide;
	}
	
	@Override
	public FactionHelper getHelper ()
	{
		if (helper == null)
		{
			helper = new FactionHelper(this);
		}
		return helper;
	}
	@Override
	public Empire getJobEmpire()
	{
		return getOwner();
	}
	
	/**
	 * @return A list of job types for this StateActor. If this returns null, none will be available.
	 */
	public List<Job.JobRank> getJobTypes()
	{
		// Neutral ships offer no jobs. Other ships offer one captain and two officer posts.
		if (getOwner() == GalaxyManager.neutralEmpire)
		{
			return null;
		}
		ArrayList<Job.JobRank> jobs = new ArrayList<Job.JobRank>();
		jobs.add(Job.JobRank.CAPTAIN);
		jobs.add(Job.JobRank.OFFICER);
		jobs.add(Job.JobRank.OFFICER);
		
		return jobs;
	}
	
	public Star getJobLocation()
	{
		return null;
	}
	
	public Star getLocation ()
	{
		return location;
	}

	public float getMaxSpeed()
	{
		return maxSpeed;
	}

	@Override
	public Person.Attribute getMeritingAttribute ()
	{	
		return Person.Attribute.MILITARY;
	}

	public ActorState getMovementState ()
	{
		return movementState;
	}
	
	@Override
	public Empire getOwner()
	{
		return owner;
	}
	
	public float getOrbitDistance()
	{	
		return 0.8f;
	}

	@Override
	public List<Job> getPrototypeJobs()
	{
		ArrayList<Job> jobs = new ArrayList<Job>();
		
		// When getJobTypes returns null the list stays empty. Otherwise one unfilled Job is
		// created per rank, so duplicate ranks give duplicate jobs.
		if (this.getJobTypes() != null)
		{
			for (Job.JobRank rank: this.getJobTypes())
			{
				jobs.add(new Job(this, rank, null));
					
					
			}
		}
		
		return jobs;
		
	}
	
	public ActorState getShipDefaultState()
	{
		return new IdleState();
	}
	
	public float getSpeed ()
	{
		return (float) speed;
	}

	public ActorState getStrategicState ()
	{
		return strategicState;
	}

	public float getSupportBonus() 
	{
		return supportBonus;
	}
	
	@Override
	public float getSupportRange ()
	{
		// Ten star units while any support bonus is held, otherwise zero. isSupporting relies on
		// this range.
		if (getSupportBonus() > 0) 
			return Star.UNIT_SIZE * 10;
		return 0;
	}

	@Override
	public int getXPValue ()
	{
		return 10;
	}
	

	public Star findStarOfInterest ()
	{
		return null;
	}
	
	
	public ActorState getAppropriateNewStateFor (Star s)
	{
		return null;
	}
	
	@Override
	public boolean hasEmployees()
	{
		return true;
	}
	
	@Override
	public boolean hasLeftGalaxy()
	{
		return this.leftGalaxy;
	}
	
	@Override
	public void hugeHeal ()
	{
		if (hitPoints < maxHitPoints)
		{
			// Heals 0.1 per call; a ship at 0.95 of a maximum of 1 ends at exactly 1.
			hitPoints = Math.min(maxHitPoints, hitPoints + 0.1f);
		}
	}

	@Override
	public boolean isAlive ()
	{	
		// Checks run in order: depleted hit points, then the alive flag, then the owner's
		// survival. An ownerless actor with hit points left counts as alive.
		if (hitPoints <= 0) return false; // Yep, something destroyed him. Dead!
		if (!this.alive) return false; //Dead!
		
		if (getOwner() != null) return getOwner().isAlive();
		else return true; // Larger-than-life.
	}
	
	public void setAttentionTarget(float x, float y)
	{
	}
	
	public boolean isAtFrontier ()
	{
		
		if (location == null) return false;
		// Any owned star with neighbours counts as frontier.
		if (location.getOwner() == getOwner() && !location.getNeighbours(false).isEmpty()) return true;
		
		// A foreign star counts only if the owner is not degenerating, is not at peace with that
		// star's owner, and the star borders the owner's territory.
		return (getOwner().isNotDegenerating() && location.getOwner() != getOwner() && !location.getOwner().isAtPeaceWith(getOwner()) && location.bordersEmpire(getOwner()));
	}
	
	
	
	public boolean isDamaged ()
	{
		// Exact float comparison: heals cap at maxHitPoints, so a fully healed ship becomes
		// undamaged again.
		return hitPoints != maxHitPoints;
	}
	
	public boolean isFleetCommander ()
	{
		return fleetCommander;
	}

	/**
	 * @return true if this actor can be put in a fleet, false if not.
	 */
	public boolean isFleetable ()
	{
		return fleetable;
	}
	
	@Override
	public boolean isHostile(Actor tid)
	{
		if (tid == this) return false;
		// Two level-10 actors are always hostile, even within one empire; otherwise hostility
		// follows the empires.
		if (tid.isUntouchable()) return false;
		
		if (this.getLevel() == 10 && tid.getLevel() == 10) 
			return true;
		
		return isHostile(tid.getOwner());
	}
	
	/**
	 * Immune to State AI.
	 */
	public boolean isIndependent ()
	{
		// A missing strategic state or a paused one marks the actor as outside the empire AI's
		// control.
		return (strategicState == null || strategicState.paused);
	}
	
	public boolean isNative ()
	{
		return isNative;
	}
	
	public boolean isOrbiting()
	{	
		if (movementState == null)
			return false;
		return movementState.isOrbiting();
	}

	public boolean isSpaceSuperiorityUnit ()
	{
		return false;
	}
	
	@Override
	public boolean isStateActor ()
	{	
		return true;
	}

	
	public boolean isSupporting (Star s)
	{
		if (s == null) return false;
		if (this.location == s && isOrbiting()) return true;
		// Orbiting the star itself always counts. Otherwise the actor must lie within the support
		// range, which is zero without a bonus.
		return (getDistanceToPoint((float) s.x, (float) s.y) < getSupportRange());
	}

	/**
	 * Ouch. Destroyed, zapped or blown to smithereens.
	 */
	public void kill ()
	{
		alive = false;
		
	}
	
	public void leaveGalaxy ()
	{
		// Only interruptible strategic states are replaced.
		if (strategicState == null || strategicState.canBeInterrupted())
		{
			// An actor below 0.1 speed is given a third of maxSpeed, so it can travel out.
			if (speed < 0.1f) setSlowSpeed();
			strategicState = new LeaveGalaxyState(this);
		}
	}

	@Override
	public void levelUp ()
	{
		// Max speed grows with level, approaching 1.25 times the first max speed
		
		maxSpeed = (firstMaxSpeed * 0.5f) * (float) (Math.atan((getLevel()-1)/2f) / Math.PI) +  firstMaxSpeed;

		hitPoints += 0.1f;
		
		if (owner == GalaxyManager.playerState.currentEmpire)
		{
			GalaxyManager.playerState.bonus++;
		}
		
		// setLeftGalaxy later destructs such a level-10 neutral actor once it has left.
		if (getLevel() == 10 && getOwner() == GalaxyManager.neutralEmpire)
		{
			leaveGalaxy();
		}
		
	}
	
	/**
	 * Use this to inflict damage! Damage reduces hit points.
	 *  Note that there is no implicit destruction algorithm! 
	 */
	public void loseHitPoints (float pointsLost)
	{
		hitPoints -= pointsLost;
		
		AuraEffect aura = new AuraEffect(x, y, 0.02, false, 0.001, 70, GalColor.RED);
		GalaxyManager.effects.add(aura);
		
		
		// Every filled crew post on this ship gets the WOUNDED trait on each hit, and the ship
		// gains 1 XP per hit taken.
		for (Job job : ManagerRegistry.getInstance().getJobsFor(this))
		{
			if (job.isFilled()) job.getHolder().addTrait(CrewTrait.WOUNDED);
		}
		
		addXP(1);
	}
	
	public void move()
	{
		// Moves speed units along the heading on each call; with angle 0 and speed 0.1 only x
		// grows, by 0.1.
		x += Math.cos(angle) * speed;
		y += Math.sin(angle) * speed;

	}

	public void moveAroundActor(Actor actor) 
	{
		movementState = new MoveBetweenPointsState(this, actor, Star.UNIT_SIZE * 5);
	}

	/**
	 * Start following the fleet's leader orders.
	 */
	public void moveInFleet (Fleet fleet)
	{
		// Uncontrollable motion, such as being thrown, is not overridden by fleet orders.
		if (!movementState.isUncontrollable())
		{
			movementState = new FleetState(this, fleet); 
		}
	}
	
	public void moveInWideningCircles()
	{
		
		movementState = new MoveInCirclesState(this);

	}

	public void moveOutOfGalaxy ()
	{
		movementState = new MoveOutOfGalaxyState(this);
	}

	public void moveTo (Star dest)
	{
		strategicState = new ForcedTravelState(this, dest);
	}

	public void moveToAndOrbit(Star star)
	{
		strategicState = new ArrivalOrbitState(this, star);
	}
	
	
	
	/**
	 * Move to a coordinate in space.
	 */
	public void moveToPoint(Vector2 dest)
	{
		// The strategic state is set to idle first so it does not immediately override the point
		// move. The ship also moves at full speed.
		strategicState = new IdleState();
		setMaxSpeed();
		movementState = new MoveToPointState(this, dest);
	}
	
	public void moveUncontrollably(float force)
	{
		movementState = new MovingUncontrollablyState(this, force);
	}
	
	/**
	 * Moves exactly with a star, if stars are moving on this map.
	 * @param s a Star with coordinates.
	 */
	public void moveWithStar (Star s)
	{
		
		if (GalaxyManager.currentMap.hasMovingStars())
		{
			// Only stars with a parent carry the actor along with their velocity.
			if (s.parent == null) return;
			x += s.velocity.x;
			y += s.velocity.y;
		}
	}
	
	@Override
	public void onDeath ()
	{
		// The 20-flame burst is shown only for actors worth more than 2 XP. Removal from the owner
		// happens in either case.
		if (getXPValue() > 2)
		{
			int intensity = 20;
			float priority = -1;
			FlameEffect flame;
			
			
			for (int i = 0; i < intensity; i++)
			{
				flame = new FlameEffect((float) getX(), (float) getY(), MathUtils.random(0, MathUtils.PI2), 0.002f, owner.getEffectiveColor(), MathUtils.random(80,120), priority);
				GalaxyManager.effects.add(flame);
				
			}
			
		}
		owner.removeStateActor(this);
	}

	public void orbitCurrentStar()
	{	
		setFinalDestination(null);
		movementState = new MoveInOrbitState(this);
	}

	@Override
	public boolean managerMalfunction ()
	{
		return false;
	}
	
	@Override
	public boolean receiveFire (int damage, float range)
	{
		// Five percent of shots hit unconditionally and return true whether or not the ship dies.
		if (MathUtils.randomBoolean(0.05f))
		{
			loseHitPoints(range);
			if (hitPoints <= 0)
			{
				this.playDeathSound();
			}
			return true;
		}
		
		// For example, damage 6 against tech level 3 at level 2 compares 6 + r1 with 5 + r2, with
		// r1 and r2 in [0, 3). It hits unless r2 exceeds r1 by more than 1.
		if ((damage + Math.random() * 3) > owner.techLevel + Math.min(getLevel(), 5) + (Math.random() * 3))
		{
			// Hit!
				
			for (int i = 0; i < 5; i++)
			{
				Debris debris = new Debris((float) getX(), (float) getY(), GalColor.GRAY);
				GalaxyManager.effects.add(debris);
			}
			
			// The hit points lost equal the range argument, not damage. After a normal hit, true
			// is returned only if the ship was destroyed.
			loseHitPoints(range);
			if (hitPoints <= 0)
			{
				this.playDeathSound();
				return true;
			}
			else
			{
				playHitSound(range);
			}
		}
		return false;
	}

	public void setAngle(float newAngle)
	{
		angle = newAngle;		
	}

	public boolean setFinalDestination (Star dest)
	{
		this.finalDestination = dest;
		// The location is snapped to a nearby star before planning, so the path starts from a real
		// star.
		sanitizeCurrentLocation();
		// The counter is shared by all instances and incremented before the test, so the first
		// print happens on the 1000th call.
		if (++crap % 1000 == 0)
		{
			System.out.println(crap);
		}
		if (dest != null)
		{		
			
			if (this.location == null)
			{
				return false;
			}
			// The current movement target is passed along, so the guide can plan from the leg
			// already in progress. movementState must therefore be non-null.
			boolean pathSuccess = this.guide.setPath(location, movementState.getDestination(), finalDestination, new Vector2((float) getX(), (float) getY()));
			if (pathSuccess)
			{
				movementState = new MoveToDestinationState(this);
			}
			else
			{
				finalDestination = null; // Darn, we lost!
			}
			return pathSuccess;
		}
		return true; // Well, we set it to null succesfully, didn't we now.
	}

	public void setFleet(Fleet fleet)
	{
		// The actor leaves its old fleet before anything else.
		if (this.fleet != null) this.fleet.removeMember(this);
		
		// The reset happens only if this.fleet is null at this point, and it runs before the new
		// fleet is stored, so getDefaultState sees the old value.
		if (this.fleet == null)
		{
			strategicState = getDefaultState();
		}
		
		this.fleet = fleet;
	}








	/**
	 * This is for marking a StateActor as special enough to be
	 * fleet commander.
	 * @param yeah true if he's fleet commander.
	 */
	public void setFleetCommander (boolean yeah)
	{
		if (yeah)
		{
			// A repeated promotion only prints a message, so at most one FLEET_COMMANDER job is
			// added per promotion. Demotion only clears the flag.
			if (isFleetCommander())
			{
				System.out.println("Looks like we were already commander!");
			}
			else
			{
				ManagerRegistry.getInstance().addJob(new Job(this, Job.JobRank.FLEET_COMMANDER, null));
			}
		}

		fleetCommander = yeah;
	}








	public void setLeftGalaxy (boolean newLeftGalaxy)
	{
		leftGalaxy = newLeftGalaxy;
		// A commander that leaves the galaxy drops its fleet.
		if (newLeftGalaxy && isFleetCommander())
		{
			setFleet(null);
		}
		// A level-10 neutral actor that leaves is destroyed instead of being able to return.
		if (newLeftGalaxy && getLevel() == 10 &&
			getOwner() == GalaxyManager.neutralEmpire)
		{
			destruct();
		}
	}

	public void setLocation(Star star)
	{
		location = star;
		guide.arrivedAt(star); 
		// onArrival may return a different state, which replaces the current one.
		if (strategicState != null) strategicState = strategicState.onArrival(star);
		
		if (location != null && owner != null)
		{
			// Registers contact with whichever empire owns the star reached.
			owner.registerContact(location.ownerId);
		}
		

	}
	
	public void setMaxSpeed ()
	{
		speed = maxSpeed;
	}
	
	public void setNative (boolean newNative)
	{
		this.isNative = newNative;
	}
	
	/**
	 * Changes the owner of the StateActor and adds it to the owner's StateActor list.
	 */
	@Override
	public void setOwner(Empire newOwner)
	{
		this.owner = newOwner;	
		
		
		
		// Assign this guy to a squadron
		
		setFleet(null);
		newOwner.stateActors.add(this);
		if (newOwner != GalaxyManager.neutralEmpire && isFleetable())
		{
			Fleet chosenFleet = null;
			
			for (Fleet potentialFleet: newOwner.fleets)
			{
				// Picks the first fleet with fewer than 10 members, in list order. A new fleet is
				// made only when none has room.
				if (potentialFleet.members.size() < 10)
				{
					// Great, we can fit here!
					chosenFleet = potentialFleet;
					break; 
				}
			}

			
			// If not we'll just have to make our own.
			if (chosenFleet == null)
			{
				chosenFleet = new Fleet(newOwner);
				newOwner.fleets.add(chosenFleet);
			}

			chosenFleet.members.add(this);
			// The fleet's slowest speed is only ever lowered here, so it tracks its slowest
			// member.
			if (this.getMaxSpeed() < chosenFleet.slowestSpeed) chosenFleet.slowestSpeed = this.getMaxSpeed();
			
			setFleet(chosenFleet);
		}
		
		// Commander rank does not carry over to the new owner.
		if (isFleetCommander()) setFleetCommander(false);
		setColor(newOwner.getEffectiveColor());
	}
	
	public void setSlowSpeed()
	{
		// For example, a maxSpeed of 0.3 gives 0.1.
		speed = maxSpeed / 3;
	}
	
	public void setSpeed(float newSpeed)
	{
		speed = newSpeed;
	}
	
	
	public void setSupportBonus(int supportBonus)
	{
		this.supportBonus = supportBonus;
	}
	
	public void smallHeal ()
	{
		if (hitPoints < maxHitPoints)
		{
			// Heals 0.0001 per call, the smallest of the three heal steps.
			hitPoints = Math.min(maxHitPoints, hitPoints + 0.0001f);
		}
	}

	public void smashIntoItem(Dockable station)
	{
		// Clearing the route first means the smash state is not replaced by route following.
		setFinalDestination(null);
		movementState = new SmashIntoSomethingState(this, station);
	}

	public void startMovingAround(Actor file) 
	{
		setFinalDestination(null);
		movementState = new MoveBetweenPointsState(this, file, 0.2f);
		
	}

	public void startRoamingAround ()
	{
		movementState = new MoveAroundGalaxyState(this);
	}

	public void steerTowards (float targetX, float targetY)
	{
		// Turn a tenth of the way towards the target each call
		angle = clampToCircle((float) Math.atan2(targetY - y, targetX - x) - angle) * 0.1f + angle;
	}
	
	public void stop ()
	{
		setFinalDestination(null);
		// Unlike moveToPoint, this leaves the strategic state alone, so it may issue new movement
		// on the next tick.
		movementState = new IdleState();
	}

	@Override
	public boolean isHostile(Empire otherEmpire)
	{
		// Never hostile to its own empire; any other empire counts unless the two are at peace.
		return ( otherEmpire != owner && !otherEmpire.isAtPeaceWith(owner));
	}
	
	
	
	public StateActor(Star star, String name, float size, float speed, float maxSpeed, PathFinder guide, String bio, int hitPoints, boolean isUncontrollable, boolean isFleetable, boolean isNative)
	{
		// Without a star the actor starts at (0, 0) and its location stays null.
		super((star != null) ? (float) star.x : 0, (star != null) ? (float) star.y: 0, name, size, speed, bio);
		this.isNative = isNative;
		// The guide is assigned before setLocation, which calls it. strategicState is still null
		// at this point, so no onArrival runs.
		this.guide = guide;
		
		setLocation (star);
		this.maxSpeed = maxSpeed;
		this.firstMaxSpeed = maxSpeed;
		movementState = new IdleState();	
		maxHitPoints = hitPoints;
		this.hitPoints = maxHitPoints;
		fleetable = isFleetable;
		this.supportBonus = 0;
		
		helper = new FactionHelper(this);
		
		// Only uncontrollable actors placed at a star take that star's owner here; the others are
		// left ownerless by this constructor.
		if (isUncontrollable && star != null) setOwner(star.getOwner());
		if (owner != null && owner != GalaxyManager.neutralEmpire)
		{
			// Only actors with a non-neutral owner are registered with the manager registry.
			ManagerRegistry.getInstance().register(this);
		}
	}

	
	
	// Counts setFinalDestination calls for debug output.
	private static int crap = 0;
	
	
	
	
	

}
