/*
 * Moves the marker to the coordinates of job.bpD each tick. The label reads Vacant when job.cY()
 * is true and shows bpD's name otherwise. A null job or a dead bpD switches the effect off.
 */
package mirebex.galimulator;

import com.badlogic.gdx.math.Vector2;

/**
 * This effect follows jobs and displays their names.
 *
 */
public class JobSelectedEffect extends LocationSelectedEffect {
	private dv job;

	public JobSelectedEffect(dv job) {
		super(0,0,"");
		
		this.job = job;
	}

	@Override
	public void activity() {
		if (job != null && job.bpD.isAlive()) {
			Vector2 coordinates = job.bpD.getCoordinates();
			x = coordinates.x; 
			y = coordinates.y;
			if (job.cY()) {
				setText("Vacant");
			} else {
				setText(job.bpD.getName());
			}
			
		} else {
			this.alive = false;
		}
	}
	
	public void setJob(dv newJob) {
		this.job = newJob;		
	}
	
	
}
