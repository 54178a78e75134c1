package game.core;

import com.badlogic.gdx.math.Vector2;

import java.util.List;

/**
 * Anything that offers jobs to people: empires, ships, factions and artifacts. ManagerRegistry
 * keeps the jobs; the employer supplies the prototype jobs, the attribute it values and where it
 * is.
 */
public interface Employer
{
    enum EmployerType
    {
        EMPIRE, SHIP, FACTION, ARTIFACT
    }

    /**
     * Region name of the icon shown next to the employer's jobs.
     */
    String getEmployerIcon();

    String getName();

    Vector2 getCoordinates();

    /**
     * The attribute that counts most when people are chosen for its jobs.
     */
    Person.Attribute getMeritingAttribute();

    /**
     * The empire the jobs belong to.
     */
    Empire getJobEmpire();

    EmployerType getEmployerType();

    FactionHelper getHelper();

    /**
     * Called when a bad manager ruins something; true when something happened.
     */
    boolean managerMalfunction();

    /**
     * The jobs the employer offers; ManagerRegistry.register adds them.
     */
    List<Job> getPrototypeJobs();

    boolean isAlive();
}
