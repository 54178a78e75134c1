package game.core;

/**
 * A person's claim to a job: having held the same office at the same employer before, or being
 * the child of its holder. Person.computeDiplomacy adds 100 per point of strength.
 */
public class Claim
{
    public final Person person;
    public final Job job;
    public final int strength;

    public Claim(Person person, Job job, int strength)
    {
        this.person = person;
        this.job = job;
        this.strength = strength;
    }

    /**
     * The person's claim to the job, or null when there is none. A former holder of the office
     * has strength 3, a child of the current holder 5, and both 8.
     */
    public static Claim find(Person person, Job job)
    {
        int strength = 0;
        for (Person.HistoryEntry entry : person.history) {
            if (person.job != job && entry.jobTitle.equals(job.getTitle()) && entry.employerName.equals(job.employer.getName())) {
                strength += 3;
                break;
            }
        }
        if (job.holder != null && person.parentLink != null && person.parentLink.get() == job.holder) {
            strength += 5;
        }
        return strength > 0 ? new Claim(person, job, strength) : null;
    }
}
