package game.core;

import java.io.Serializable;
import java.util.Vector;

/**
 * An employer's staff: every job ManagerRegistry registered for it, and its top job. The top job
 * (the ruler, leader or captain) goes by three names, job, manager and leader; court is the staff
 * itself.
 */
public class FactionHelper implements Serializable
{
    public static final long serialVersionUID = 1L;

    public final Employer employer;
    public final Vector<Job> jobs = new Vector<Job>();
    public Job job;
    public Job manager;
    public Job leader;
    public final FactionHelper court = this;

    public FactionHelper(Employer employer)
    {
        this.employer = employer;
    }

    /**
     * Adds a job; the highest-ranked job so far becomes the top job.
     */
    public void addJob(Job newJob)
    {
        if (jobs.contains(newJob)) {
            return;
        }
        jobs.add(newJob);
        if (job == null || newJob.rank.level > job.rank.level) {
            job = newJob;
            manager = newJob;
            leader = newJob;
        }
    }

    /**
     * The person in the top job, or null while it is vacant.
     */
    public Person getRuler()
    {
        return job == null ? null : job.getHolder();
    }
}
