/*
 * Base for artifacts: built objects tied to an empire that act, draw and serve as employers
 * offering one curator job that rewards intelligence. The empire-taking constructor records the
 * creator and the turn, gives a random id, creates a FactionHelper and registers the artifact with
 * ManagerRegistry. ArtifactType maps each kind to its class and builds instances by reflection.
 * Subclasses override activity, draw, destroy, job location, malfunction and the research and
 * combat bonus hooks, whose defaults here are neutral.
 */
package mirebex.galimulator.artifacts;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import game.core.Dockable;
import game.core.Employer;
import game.core.Empire;
import game.core.FactionHelper;
import game.core.Game;
import game.core.Job;
import game.core.ManagerRegistry;
import game.core.Person;
import game.core.Star;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public abstract class Artifact extends Dockable implements Serializable, Employer {
    public static final long serialVersionUID = 1L;
    private Boolean alive = true;
    private FactionHelper helper;
    private Empire creator;
    private int createdTime;
    public String description;
    public int id;

    @Override
    public Vector2 getCoordinates() {
        return new Vector2(getX(), getY());
    }

    @Override
    public EmployerType getEmployerType() {
        return EmployerType.ARTIFACT;
    }

    @Override
    public FactionHelper getHelper() {
        return helper;
    }

    /**
     * Each constant names a kind of artifact and the concrete class that instantiate builds for
     * it.
     */
    public enum ArtifactType {
        WORMHOLE_DISRUPTOR(DisruptorArtifact.class),
        DISRUPT_LAUNCHER(DisruptorMissileArtifact.class),
        FINANCIAL_CENTER(EconomicArtifact.class),
        FLEET_BASE(FleetArtifact.class),
        STELLAR_FORCEFIELD(ForcefieldArtifact.class),
        MIND_CONTROL_HUB(InvasionArtifact.class),
        MISSILE_STATION(MissileArtifact.class),
        LUNAR_MONUMENT(MonumentArtifact.class),
        RESEARCH_LABORATORY(ResearchArtifact.class),
        SENTINEL_STATION(SentinelArtifact.class),
        HOLY_SITE(HolyArtifact.class),
        IMPERIAL_TOMB(TombArtifact.class),
        WEAPONS_PLATFORM(WeaponsArtifact.class);

        public final Class artifactClass;

        ArtifactType(Class clazz) {
            this.artifactClass = clazz;
        }

        /**
         * Returns every constant in declaration order, typed as Object.
         */
        public static Vector<Object> toList() {
            Vector<Object> list = new Vector<>();
            for (ArtifactType strategy : ArtifactType.values()) {
                list.add(strategy);
            }
            return list;
        }

        /**
         * Matches against each constant's toString, which is its name unless overridden; returns
         * null when nothing matches.
         */
        public static ArtifactType fromString(String string) {
            for (ArtifactType strategy : ArtifactType.values()) {
                if (string.equals(strategy.toString()))
                    return strategy;
            }
            return null;
        }

        /**
         * Returns null if no usable constructor exists or construction fails.
         */
        public Artifact instantiate(Star st, Empire em) {
            Artifact art = null;
            Constructor cons = null;
            try {
                //Prefer a constructor that takes both a home star and an empire
                cons = artifactClass.getConstructor(Star.class, Empire.class);
                art = (Artifact) cons.newInstance(st, em);
            } catch (Exception ex) {
                //No such constructor? Then try one that only takes a home star
                if (cons == null) {
                    try {
                        cons = artifactClass.getConstructor(Star.class);
                        art = (Artifact) cons.newInstance(st);
                    } catch (Exception ex2) {

                    }
                }
            }
            return art;
        }
    }

    /**
     * Leaves creator, helper, description and id unset, and registers nothing.
     */
    public Artifact()
    {
    }


    public Artifact(Empire creator) {
        this.creator = creator;
        // Game.turn at construction, read back through getCreatedTime.
        this.createdTime = Game.turn;
        this.description = "Override me";
        // MathUtils.random(int) yields 0 to 1000000 inclusive.
        id = MathUtils.random(1000000);
        helper = new FactionHelper(this);

        ManagerRegistry.getInstance().register(this);
    }

    public int getCreatedTime() {
        return createdTime;
    }

    public Empire getCreator() {
        return creator;
    }

    @Override
    public abstract void draw();

    @Override
    public void activity() {

    }

    @Override
    public boolean isAlive() {
        return alive;
    }

    public void setAlive(boolean a) {
        alive = a;
    }

    public void destroy() {

    }

    public String getDescription() {
        return description;
    }

    @Override
    public Empire getJobEmpire() {
        return creator;
    }

    public List<Job.JobRank> getJobTypes() {
        ArrayList<Job.JobRank> jobs = new ArrayList<Job.JobRank>();
        jobs.add(Job.JobRank.CURATOR);
        return jobs;
    }

    @Override
    public Person.Attribute getMeritingAttribute() {
        return Person.Attribute.INTELLIGENCE;
    }

    /**
     * The description doubles as the display name, so subclasses set it in their constructors.
     */
    @Override
    public String getName() {
        return description;
    }

    @Override
    public List<Job> getPrototypeJobs() {
        ArrayList<Job> jobs = new ArrayList<Job>();
        Job j = new Job(this, Job.JobRank.CURATOR, null);
        jobs.add(j);
        return jobs;
    }

    @Override
    public String getEmployerIcon() {
        return "artifactjob.png";
    }

    /**
     * Null by default; subclasses bound to a star override this.
     */
    public Star getJobLocation() {
        return null;
    }

    /**
     * Default reports no malfunction; subclasses may react instead and return true.
     */
    @Override
    public boolean managerMalfunction() {
        return false;
    }

    public int getResearchBonus() {
        return 1;
    }

    /**
     * Extra combat strength from this artifact; zero unless a subclass overrides it.
     */
    public int getCombatBonus(Star origin, Empire defender, Star target, boolean origindefending) {
        return 0;
    }

}
