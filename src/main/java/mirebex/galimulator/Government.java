/*
 * Describes a kind of government: a name, up to five levels of job titles, a list of empire traits
 * and the rule for choosing an Emperor. read and write convert it to and from libGDX JSON. Jobs go
 * under a jobs object holding level-1 to level-5 arrays, traits are stored by key, and the
 * strategy goes under recruiting. getJobs turns the title levels into Job objects for an Empire,
 * falling back to a fixed court when no levels are set. getRandom picks from a list loaded once
 * from data/governments.json.
 */
package mirebex.galimulator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import game.core.EmpireTrait;
import game.core.Empire;
import game.core.Job;
import game.core.Job.JobRank;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Government implements Json.Serializable, Serializable, Comparable<Government>
{
    public static final long serialVersionUID = 1L;
    public ArrayList<EmpireTrait> specials;
    private String name;

    public JobList jobs;

    public RecruitmentStrategy recruitmentStrategy;

    /**
     * Fills level 5 with two titles and level 1 with one, leaves the other slots null, and marks
     * the list as having jobs.
     */
    private void fakeInit()
    {
        jobs.levels = new String[5][];
        jobs.levels[4] = new String[]{"Presidente", "Premiere"};
        jobs.levels[0] = new String[]{"Janitor"};
        jobs.hasJobs = true;
    }

    /**
     * Builds a sample Democracy with three traits and hereditary recruitment, then writes it to
     * JSON and reads it back through write and read.
     */
    public static void loadList(String filename)
    {
        Government squaddie = new Government("Democracy");
        squaddie.fakeInit();
        squaddie.specials.add(EmpireTrait.CAPITALIST);
        squaddie.specials.add(EmpireTrait.DEFENSIVE);
        squaddie.specials.add(EmpireTrait.CULT);
        squaddie.recruitmentStrategy = RecruitmentStrategy.HEREDITARY;
        // No class names or prototype shortcuts are written, and unknown fields are skipped when
        // reading back.
        Json jss = new Json();
        jss.setTypeName(null);
        jss.setUsePrototypes(false);
        jss.setIgnoreUnknownFields(true);
        jss.setOutputType(JsonWriter.OutputType.json);
        squaddie = jss.fromJson(Government.class, jss.toJson(squaddie));
    }

    /**
     * The governments of data/governments.json, read on first use by getRandom.
     */
    private static ArrayList<Government> defaults;

    /**
     * A random government of data/governments.json, for when no map supplies them.
     */
    public static Government getRandom()
    {
        // Loaded on the first call and reused after that; each child of the file's top-level value
        // becomes a fresh Government filled by read.
        if (defaults == null)
        {
            defaults = new ArrayList<Government>();
            Json json = new Json();
            json.setIgnoreUnknownFields(true);
            for (JsonValue child : new JsonReader().parse(Gdx.files.internal("data/governments.json")))
            {
                Government gov = new Government();
                gov.read(json, child);
                defaults.add(gov);
            }
        }
        return defaults.get(MathUtils.random(defaults.size() - 1));
    }

    public Government()
    {
        this("Noname");
    }

    /**
     * Starts with an empty JobList, no traits and BALANCED recruitment; read overrides only what
     * the JSON contains.
     */
    public Government(String name)
    {
        this.name = name;
        jobs = new JobList();
        specials = new ArrayList<EmpireTrait>();
        recruitmentStrategy = RecruitmentStrategy.BALANCED;
    }

    public List<Job> getJobs(Empire faction)
    {
        // With no job levels, each empire gets one Emperor, military minister, internal minister,
        // arch priest and imperial guard, each built with null in place of a title.
        if (!jobs.hasJobs)
        {
            ArrayList<Job> jobs = new ArrayList<Job>();
            jobs.add(new Job(faction, JobRank.EMPEROR, null));
            jobs.add(new Job(faction, JobRank.MINISTER_MILITARY, null));
            jobs.add(new Job(faction, JobRank.MINISTER_INTERNAL, null));
            jobs.add(new Job(faction, JobRank.ARCH_PRIEST, null));
            jobs.add(new Job(faction, JobRank.IMPERIAL_GUARD, null));
            return jobs;
        }
        else
        {
            JobRank jobRank = JobRank.COURTISAN;
            ArrayList<Job> jobs = new ArrayList<Job>();
            for (int a = 4; a >= 0; --a)  // eg job level 5 to 1 inclusive, gives job entry 4 down to 0
                if (this.jobs.levels[a] != null)
                    for (String name : this.jobs.levels[a])
                    {
                        // Index maps to rank: 4 Emperor, 3 internal minister, 2 imperial guard, 1
                        // administrator, 0 courtisan. With fakeInit's data the result is two
                        // Emperor jobs, Presidente then Premiere, followed by one courtisan job,
                        // Janitor, because higher levels come first and titles keep their array
                        // order.
                        switch (a)
                        {
                            case 0:
                                jobRank = JobRank.COURTISAN;
                                break;
                            case 1:
                                jobRank = JobRank.ADMINISTRATOR;
                                break;
                            case 2:
                                jobRank = JobRank.IMPERIAL_GUARD;
                                break;
                            case 3:
                                jobRank = JobRank.MINISTER_INTERNAL;
                                break;
                            case 4:
                                jobRank = JobRank.EMPEROR;
                                break;
                            default:
                                jobRank = JobRank.COURTISAN;
                                System.out.println("Invalid job level: [" + a + "] on job: " + name);
                        }
                        jobs.add(new Job(faction, jobRank, name));
                    }

            return jobs;
        }
    }

    public String getName()
    {
        return name;
    }

    public RecruitmentStrategy getRecruitmentStrategy()
    {
        return recruitmentStrategy;
    }

    public ArrayList<EmpireTrait> getSpecials()
    {
        return specials;
    }

    @Override
    public void read(Json json, JsonValue jsonData)
    {
        name = jsonData.getString("name");

        if (jsonData.hasChild("jobs"))
            jobs.read(json, jsonData.get("jobs"));

        if (jsonData.hasChild("specials"))
        {
            JsonValue specialArray = jsonData.get("specials");
            for (JsonValue specialData : specialArray)
            {
                // Traits are appended to the list rather than replacing it; each string is mapped
                // by EmpireTrait.fromKey, matching the key that write emits.
                specials.add(EmpireTrait.fromKey(specialData.asString()));
            }
        }

        if (jsonData.has("recruiting"))
        {
            String rString = jsonData.get("recruiting").asString();
            RecruitmentStrategy rs = null;
            // Compares the text with the constant names ignoring case, so "hereditary" selects
            // HEREDITARY. An unknown value prints a message and falls back to MERIT, while a
            // missing key keeps the current strategy.
            for (RecruitmentStrategy strategy : RecruitmentStrategy.values())
                if (strategy.toString().equalsIgnoreCase(rString))
                {
                    rs = strategy;
                    break;
                }
            if (rs == null)
            {
                System.out.println("Invalid empire special: " + rString);
                rs = RecruitmentStrategy.MERIT;
            }
            recruitmentStrategy = rs;
        }
    }

    public String toString()
    {
        return getName();
    }

    @Override
    public void write(Json json)
    {
        json.writeValue("name", name);

        // Jobs are written only when levels are set, so a government using the default court
        // writes no jobs object.
        if (jobs.hasJobs)
        {
            jobs.write(json);
        }

        if (!specials.isEmpty())
        {
            json.writeArrayStart("specials");
            for (EmpireTrait special : specials)
                json.writeValue(special.key);
            json.writeArrayEnd();
        }
        if (recruitmentStrategy != null)
            json.writeValue("recruiting", recruitmentStrategy);
    }

    /**
     * Orders by name with String.compareTo, so sorting is alphabetical and case-sensitive.
     */
    @Override
    public int compareTo(Government govgov)
    {
        return getName().compareTo(govgov.getName());
    }

    public enum RecruitmentStrategy
    {
        MERIT("Emperor nominated entirely on merit"),
        HEREDITARY("Emperor claimants get large bonus if related to Emperor"),
        INTERNAL("Emperor claimants get large bonus if already working within the empire"),
        BALANCED("Emperor claimants get some bonus from being related to Emperor, and some from working within the empire");
        public String description;

        RecruitmentStrategy(String description)
        {
            this.description = description;
        }
    }

    /**
     * Job titles per level, stored at index level - 1 of a five-slot array; hasJobs tells getJobs
     * and write whether any levels exist.
     */
    public static class JobList implements Json.Serializable, Serializable
    {

        public boolean hasJobs = false;
        public String[][] levels = null;

        public void read(Json json, JsonValue jsonData)
        {
            // The array is created only when the jobs object has at least one child, so an empty
            // object leaves levels null and hasJobs false.
            JsonValue child = jsonData.child();
            if (child != null)
            {
                levels = new String[5][];
                hasJobs = true;
            }

            for (; child != null; child = child.next())
            {
                int level;
                try
                {
                    // The seventh character of the key is read as the level digit: "level-3" gives
                    // '3', minus 1, so index 2. A key that is too short, or has no digit there,
                    // prints the key and falls into index 1, the level-2 slot.
                    level = Integer.parseInt("" + child.name().charAt(6)) - 1; // should catch level-1 to -5, and we subtract 1 for zero-based indexing
                } catch (Exception e)
                {
                    System.out.println(child.name());
                    level = 1;
                }
                // A later key for the same level replaces the earlier titles.
                levels[level] = child.asStringArray();

            }

        }

        /**
         * Writes levels 5 down to 1 as level-N arrays and skips null slots, so read places them
         * back at the same indexes. It is called only when hasJobs is set, which means levels is
         * not null here.
         */
        public void write(Json json)
        {
            json.writeObjectStart("jobs");
            for (int level = 4; level >= 0; --level)
                if (levels[level] != null)
                {
                    String name = "level-" + (level + 1);  // inverse of above
                    json.writeArrayStart(name);
                    for (String jobName : levels[level])
                        json.writeValue(jobName);
                    json.writeArrayEnd();
                }
            json.writeObjectEnd();
        }
    }
}
