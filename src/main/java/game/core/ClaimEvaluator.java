package game.core;

/**
 * How a person stands in the race for a job, as the claim column shows it.
 */
public enum ClaimEvaluator
{
    HOLDER("[GREEN]Holder[]"),
    HEIR("[GOLD]Heir[]"),
    FAVOURITE("[GREEN]Favourite[]"),
    CONTENDER("[YELLOW]Contender[]"),
    OUTSIDER("[GRAY]Outsider[]"),
    INELIGIBLE("[RED]Ineligible[]");

    public final String description;

    ClaimEvaluator(String description)
    {
        this.description = description;
    }

    /**
     * Compares the person's standing for the job with the holder's. A standing of 0 (no job, too
     * far away or barred by a trait) rules the person out.
     */
    public static ClaimEvaluator evaluate(Person person, Job job)
    {
        if (job.holder == person) {
            return HOLDER;
        }
        int score = person.computeDiplomacy(job);
        if (score == 0) {
            return INELIGIBLE;
        }
        Claim claim = Claim.find(person, job);
        if (claim != null && claim.strength >= 5) {
            return HEIR;
        }
        if (job.holder == null) {
            return FAVOURITE;
        }
        int holderScore = job.holder.computeDiplomacy(job);
        if (score > holderScore) {
            return FAVOURITE;
        }
        if (score * 2 > holderScore) {
            return CONTENDER;
        }
        return OUTSIDER;
    }

    @Override
    public String toString()
    {
        return description;
    }
}
