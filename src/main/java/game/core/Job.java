package game.core;

import java.io.Serializable;

import app.ui.panels.LabelWidget;
import app.ui.panels.Widget;
import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.TextEffect;

/**
 * One position at an employer, held by at most one person. ManagerRegistry keeps every job and
 * fills the vacant ones. The employer is also reachable as dockable, and the rank as slot, role
 * and source: the same two objects under the names the callers use.
 */
public class Job implements Serializable
{
    public static final long serialVersionUID = 1L;

    /**
     * The kinds of job, with their level (0 lowest, 5 the ruler) and the index of their star
     * icon (stars0.png to stars5.png).
     */
    public enum JobRank
    {
        EMPEROR("Emperor", 5),
        MINISTER_MILITARY("Minister of War", 4),
        MINISTER_INTERNAL("Minister of the Interior", 4),
        ARCH_PRIEST("Arch Priest", 4),
        IMPERIAL_GUARD("Imperial Guard", 3),
        ADMINISTRATOR("Administrator", 2),
        COURTISAN("Courtisan", 1),
        PAPERPUSHER("Paperpusher", 0),
        FLEET_COMMANDER("Fleet Commander", 4),
        CAPTAIN("Captain", 3),
        OFFICER("Officer", 2),
        FIGHTER_PILOT("Fighter Pilot", 1),
        RESERVE_PILOT("Reserve Pilot", 1),
        FACTION_LEADER("Faction Leader", 4),
        CURATOR("Curator", 2);

        public final String title;
        public final int level;
        public final int iconIndex;

        JobRank(String title, int level)
        {
            this.title = title;
            this.level = level;
            this.iconIndex = level;
        }

        @Override
        public String toString()
        {
            return title;
        }
    }

    public final Employer employer;
    public final Employer dockable;
    public final JobRank rank;
    public final JobRank slot;
    public final JobRank role;
    public final JobRank source;
    /**
     * The job's own title; null means the rank's title.
     */
    public final String title;
    public Person holder;

    public Job(Employer employer, JobRank rank, String title)
    {
        this.employer = employer;
        this.dockable = employer;
        this.rank = rank;
        this.slot = rank;
        this.role = rank;
        this.source = rank;
        this.title = title;
    }

    /**
     * A job at a star is a job for the empire that owns it.
     */
    public Job(Star star, JobRank rank, String title)
    {
        this(star.getOwner(), rank, title);
    }

    public String getTitle()
    {
        return title != null ? title : rank.title;
    }

    public Employer getEmployer()
    {
        return employer;
    }

    public Person getHolder()
    {
        return holder;
    }

    public Person getPerson()
    {
        return holder;
    }

    public boolean isVacant()
    {
        return holder == null;
    }

    public boolean isFilled()
    {
        return holder != null;
    }

    /**
     * The holder leaves the job; the person keeps living without one.
     */
    public void vacate()
    {
        if (holder != null && holder.job == this) {
            holder.job = null;
        }
        holder = null;
    }

    /**
     * Removes the holder for good: the holder dies for the given reason, which also vacates the
     * job.
     */
    public void fire(String reason)
    {
        if (holder == null) {
            return;
        }
        Person fired = holder;
        fired.die(reason);
        // A holder saved by plot armor has moved to another job; this one is free either way.
        if (holder == fired) {
            vacate();
        }
    }

    /**
     * The holder steps down with the given words, which show above the employer and go into the
     * holder's log. The job is left vacant.
     */
    public void say(String text)
    {
        if (holder == null) {
            return;
        }
        holder.log(text);
        if (employer != null && employer.isAlive()) {
            com.badlogic.gdx.math.Vector2 at = employer.getCoordinates();
            Game.effects.add(new TextEffect(holder.getName() + ": " + text, at.x, at.y + Star.size * 2, GalColor.WHITE, GalColor.SEMI_OPAQUE, 200));
        }
        vacate();
    }

    @Override
    public String toString()
    {
        return getTitle();
    }

    /**
     * The star icon of a job level.
     */
    public static Widget createIcon(int level, int size)
    {
        return new LabelWidget("stars" + Math.max(0, Math.min(5, level)) + ".png", size, size, 2);
    }

    /**
     * The star icon of a person's rank, used where people are listed.
     */
    public static Widget createPortrait(int rank, int size)
    {
        LabelWidget portrait = new LabelWidget("stars" + Math.max(0, Math.min(5, rank)) + ".png", size, size, 1);
        portrait.name = "Rank " + rank;
        return portrait;
    }
}
