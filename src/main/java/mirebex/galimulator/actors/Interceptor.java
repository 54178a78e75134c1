/*
 * A short-range fighter launched from a Carrier at the carrier's position and launch angle. It
 * registers with the manager unless neutral. It chases its target. When the target dies or leaves,
 * it takes any hostile within 0.2, or heads home when there is none. With no target it flies back,
 * docks once within 0.02 of the carrier's item and then dies. Before dying it re-hires any crew
 * above 500 prestige as reserve pilots for the carrier. Fuel runs out after 1000 ticks, which
 * sends it home. Any hit destroys it.
 */
package mirebex.galimulator.actors;

import game.core.Carrier;
import game.core.Employer;
import game.core.Game;
import game.core.Job;
import game.core.Job.JobRank;
import game.core.ManagerRegistry;
import game.core.Person;
import actor.behavior.ActorState;
import actor.behavior.ChaseState;
import actor.behavior.IdleState;
import actor.behavior.SmashIntoSomethingState;
import actor.behavior.SwarmAroundUnitState;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;
import app.combat.LaserWeapon;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import util.text.Strings;
import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.AuraEffect;

public class Interceptor extends StateActor
{
    public static final long serialVersionUID = 1L;
    public Actor target;
    private final Carrier mother;
    /**
     * Ticks of flight; decremented every activity tick.
     */
    public int fuel = 1000;


    public Interceptor(Carrier mother, Actor target)
    {
        super(null, "interceptor-col.png", 0.030f, 0.025f, 0.0028f, AStarPathfinder.createAStarIfPossible(), "Interceptor", 1, true, false, false);

        name = generateShipName();
        this.supportBonus = 0;

        x = mother.getX();
        y = mother.getY();

        this.setOwner(mother.getOwner());

        this.target = target;
        this.mother = mother;
        this.angle = mother.getLaunchAngle();

        weapons.add(new LaserWeapon(this, 180));

        chaseActor(this.target);

        //Tell the manager about us
        if (owner != Game.neutralEmpire) ManagerRegistry.getInstance().register(this);

    }

    @Override
    public void activity()
    {
        super.activity();

        //If we have a target, then we continue to pursue it
        if (target != null)
        {
            // A target that died or left the galaxy is replaced by any hostile within 0.2; a
            // target still present but no longer hostile ends the chase instead.
            if (!target.isAlive() || target.hasLeftGalaxy())
            {
                //Target lost, seek a new one
                Actor tgt = Game.findHostileActorNear((float)x, (float)y, getOwner(), 0.2f);

                if (tgt != null)
                {
                    target = tgt;
                    chaseActor(tgt);
                }
                else
                {
                    //Target lost, back home
                    goHome();
                }
            }
            else
            {
                //Target not lost, continue to pursue it.
                if (!isHostile(target))
                {
                    //Target is not hostile any longer!
                    goHome();
                }
            }
        }
        else
        {
            //No target, return home

            //Are we home?
            if (this.getDistanceToActor(this.mother.getItem()) < 0.02f)
            {
                if (mother != null)
                {
                    //Dock yourself!
                    mother.dock(this);

                    // Crew reassignment happens only after docking, just before the interceptor is
                    // marked dead.
                    findNewJobsForCrew();
                }

                //I guess I should die here, right?
                this.alive = false;
            }
        }

        //Running out of fuel
        fuel--;
        // Fuel keeps going negative and is checked only for equality with 0, so goHome is forced
        // once, on the 1000th tick.
        if (fuel == 0)
        {
            goHome();
        }
    }
    
    public void findNewJobsForCrew(){
        getOwner();
        
        ManagerRegistry reg = ManagerRegistry.getInstance();
        
        for (Job job : reg.getJobs(this))
        {
            // Only jobs with a person above 500 prestige carry over; everyone else gets no new
            // job.
            if (job.getPerson() != null && job.getPerson().prestige > 500)
            {
                Person person = job.getPerson();
                
                // The carrier is cast to Employer, so a carrier that does not implement it throws
                // here.
                Job jobChaser = new Job((Employer) this.mother, JobRank.RESERVE_PILOT, null);
                reg.assign(jobChaser, person);
                // The new job is assigned to the person before it is added to the registry.
                reg.addJob(jobChaser);
            }
        }
    }
    
        @Override
        public void startMovingAround(Actor target)
        {
            // The final destination is cleared first, so the swarm movement is not pulled toward
            // an old goal.
            this.setFinalDestination(null);
            this.movementState = new SwarmAroundUnitState(this, target);

        }

    @Override
    public void onDeath()
    {
        super.onDeath();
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
        // The default depends on the current target, so after goHome it is idle.
        if (target != null)
        {
            return new ChaseState(this, target);
        }
        else
        {
            return new IdleState();
        }
    }

    @Override
    public String getDescription()
    {
        return "Short range fighter";
    }

    public void goHome()
    {
        //Remove target
        target = null;

        // Clearing target sends the next activity tick into the docking branch, while this
        // movement state flies it at the carrier's item.
        movementState = new SmashIntoSomethingState(this, this.mother.getItem());
    }

    @Override
    public boolean isSpaceSuperiorityUnit()
    {
        return true;
    }

    @Override
    public int getXPValue() {
        return 2;
    }

    @Override
    public List<JobRank> getJobTypes()
    {
        ArrayList<JobRank> list = new ArrayList<JobRank>();

        list.add(JobRank.FIGHTER_PILOT);

        return list;
    }

    @Override
    public boolean isBuildable() {
        return false;
    }

    @Override
    public float getFreeSpaceRange() {
        return 50000;
    }

    @Override
    public boolean receiveFire(int shipState, float damage)
    {
        // Any hit destroys an interceptor.
        AuraEffect effect = new AuraEffect(x, y, 0.005, true, 0.001, 100, GalColor.WHITE);
        Game.effects.add(effect);
        alive = false;
        // Always reports a hit, whatever the damage, after showing a white aura and marking the
        // ship dead.
        return true;
    }
}
