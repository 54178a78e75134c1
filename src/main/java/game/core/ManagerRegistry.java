package game.core;

import com.badlogic.gdx.math.MathUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every job in the galaxy and who holds it. Employers register their prototype jobs here; in
 * dynasty mode update() fills vacant jobs each turn with the best candidate, or with someone new
 * born into the galaxy. The one registry is saved with the game (scenario).
 */
public class ManagerRegistry implements Serializable
{
    public static final long serialVersionUID = 1L;

    /**
     * How many vacant jobs are looked at per turn.
     */
    public static final int HIRES_PER_TURN = 3;
    /**
     * How many people are weighed for one vacancy.
     */
    public static final int CANDIDATES = 12;

    public static ManagerRegistry scenario = new ManagerRegistry();

    public ArrayList<Job> jobs = new ArrayList<>();

    public static ManagerRegistry getInstance()
    {
        if (scenario == null) {
            scenario = new ManagerRegistry();
        }
        return scenario;
    }

    public static ManagerRegistry getJobManager()
    {
        return getInstance();
    }

    public static ManagerRegistry getManager()
    {
        return getInstance();
    }

    /**
     * Adds the employer's prototype jobs.
     */
    public void register(Employer employer)
    {
        for (Job job : employer.getPrototypeJobs()) {
            addJob(job);
        }
    }

    public void addJob(Job job)
    {
        if (!jobs.contains(job)) {
            jobs.add(job);
        }
        job.employer.getHelper().addJob(job);
    }

    public List<Job> getJobsFor(Employer employer)
    {
        ArrayList<Job> found = new ArrayList<>();
        for (Job job : jobs) {
            if (job.employer == employer) {
                found.add(job);
            }
        }
        return found;
    }

    public List<Job> getJobs(Employer employer)
    {
        return getJobsFor(employer);
    }

    /**
     * Gives the person the job: the person leaves any other job, the holder is displaced, and the
     * appointment goes into the person's history. A new ruler of an empire also goes into the
     * empire's list of rulers.
     */
    public void assign(Job job, Person person)
    {
        addJob(job);
        if (person.job != null && person.job != job) {
            person.job.vacate();
        }
        if (job.holder != null && job.holder != person) {
            job.vacate();
        }
        job.holder = person;
        person.job = job;
        person.rank = job.rank.level;
        person.history.insertElementAt(person.new HistoryEntry(job, job.employer.getHelper().jobs.indexOf(job)), 0);
        if (job.employer instanceof Empire) {
            Empire empire = (Empire) job.employer;
            if (empire.helper.job == job) {
                empire.profiles.add(empire.new Profile(person.getName(), person.family.firstColor, Game.turn));
            }
        }
    }

    public void reassign(Job job, Person person)
    {
        assign(job, person);
    }

    /**
     * The family of that name, or null.
     */
    public Dynasty findDynasty(String name)
    {
        for (Family family : Game.getPlanetList()) {
            if (family instanceof Dynasty && family.name.equals(name)) {
                return (Dynasty) family;
            }
        }
        return null;
    }

    /**
     * One turn of the registry. Every 10 turns the jobs of employers that are gone are dropped.
     * In dynasty mode, empires that have no jobs yet register theirs and a few random vacant jobs
     * are filled.
     */
    public void update()
    {
        if (Game.turn % 10 == 0) {
            Iterator<Job> it = jobs.iterator();
            while (it.hasNext()) {
                Job job = it.next();
                if (!job.employer.isAlive()) {
                    job.vacate();
                    job.employer.getHelper().jobs.remove(job);
                    it.remove();
                }
            }
        }
        if (Settings.DYNASTY_MODE.get() != Boolean.TRUE) {
            return;
        }
        for (Empire empire : Game.empires) {
            if (empire.helper.jobs.isEmpty()) {
                register(empire);
            }
        }
        for (int i = 0; i < HIRES_PER_TURN && !jobs.isEmpty(); i++) {
            Job job = jobs.get(MathUtils.random(jobs.size() - 1));
            if (job.isVacant() && job.employer.isAlive()) {
                fill(job);
            }
        }
    }

    /**
     * Fills a vacancy. People holding a lower job are weighed by Person.computeDiplomacy and the
     * best one is promoted; when nobody qualifies, when a founded family still waits for members,
     * or 3 times in 10 anyway, someone new is born for the job.
     */
    public void fill(Job job)
    {
        Person best = null;
        int bestScore = 0;
        if (Person.pendingFamily == null && !Game.dynasties.isEmpty() && !MathUtils.randomBoolean(0.3f)) {
            for (int i = 0; i < CANDIDATES; i++) {
                Person candidate = Game.dynasties.get(MathUtils.random(Game.dynasties.size() - 1));
                if (!candidate.alive || candidate.job == null || candidate.job.rank.level >= job.rank.level) {
                    continue;
                }
                int score = candidate.computeDiplomacy(job);
                if (score > bestScore) {
                    best = candidate;
                    bestScore = score;
                }
            }
        }
        if (best == null) {
            best = new Person(findParent(job));
            Game.dynasties.add(best);
        }
        assign(job, best);
    }

    /**
     * A parent for someone born for the job: one of the holders of the jobs at the employer or at
     * its empire's court, if the roll on their fertility succeeds (4 times in 5 at average
     * fertility).
     */
    private Person findParent(Job job)
    {
        List<Job> candidates = getJobsFor(job.employer);
        Empire empire = job.employer.getJobEmpire();
        if (empire != null && empire != job.employer) {
            candidates.addAll(empire.helper.jobs);
        }
        if (candidates.isEmpty()) {
            return null;
        }
        Person parent = candidates.get(MathUtils.random(candidates.size() - 1)).holder;
        if (parent == null || !parent.alive) {
            return null;
        }
        return MathUtils.randomBoolean(0.8f * parent.getAttributeFactor(Person.Attribute.FERTILITY)) ? parent : null;
    }
}
