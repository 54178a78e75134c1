/*
 * A selection marker that follows a job's dockable each tick and is labelled with its name or
 * "Vacant". It dies once the job is missing or its dockable dies.
 */
package mirebex.galimulator.effects;

import com.badlogic.gdx.math.Vector2;

import game.core.Job;

public class JobSelectedEffect extends LocationSelectedEffect {

    private Job job;

    public JobSelectedEffect(Job job) {
        // Position and label are placeholders until the first activity call fills them in.
        super(0, 0, "");
        this.job = job;
    }

    @Override
    public void activity() {
        if (job == null || !job.dockable.isAlive()) {
            alive = false;
            return;
        }
        Vector2 coords = job.dockable.getCoordinates();
        x = coords.x;
        y = coords.y;

        setText(job.isVacant() ? "Vacant" : job.dockable.getName());
    }

    public void setJob(Job job) {
        this.job = job;
    }
}
