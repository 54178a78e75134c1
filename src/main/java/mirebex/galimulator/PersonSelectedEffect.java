package mirebex.galimulator;

import java.util.HashMap;

/**
 * This effect follows a person, displaying stars that denote their rank.
 *
 */
public class PersonSelectedEffect extends JobSelectedEffect {

	
	static HashMap printed;
	/**
	 * The time we last printed something. We use this to know we should reset printed (which is used to count how many things to print).
	 */
	static int lastPrintedTime = -1;
	
	
	private final er person;


	public PersonSelectedEffect(er person) {
		super(person.job);
		this.person = person;
	}

	@Override
	public void activity() {
		// The job is read again every tick, so a job change moves the marker.
		setJob(person.job);
		
		if (!person.alive) {
			setAlive(false);
		}

		// The effect ends when both bre and brd.bmk are false.
		if (!person.bre
				&& !person.brd.bmk) {
			setAlive(false);
		}
		
		super.activity();
	}

	@Override
	public void draw() {
		
		// printed counts markers per location. It is cleared whenever ie.bvl changes, so stacking
		// restarts.
		if (lastPrintedTime != ie.bvl) {
			lastPrintedTime = ie.bvl;
			if (printed == null) {
				printed = new HashMap();
			}
			printed.clear();
		}
		
		if (person.job != null) {
			// Count how many people are at this location!
			bu loc = person.job.bpD; 

			if (printed.containsKey(loc)) {
				printed.put(loc, ((Integer)printed.get(loc)) + 1);
			} else {
				printed.put(loc, 1);
			}
			// Each extra person at the same location is raised by 2*bwG, so the third person is
			// offset by 4*bwG.
			float yOffset = jf.bwG * 2 * (((Integer)printed.get(loc))-1);
			
			mirebex.galimulator.g.dj renderer = person.brd.bX();
			int size = cy.boK;

			renderer.setCamera(cw.cF());

			boolean wasAlive = person.bre;

			renderer.c(jf.bwG / 10, getX(), getY() + yOffset);

			// The rank image is picked by level, so level 3 uses "stars3.png".
			cw.a(cw.t("stars"+person.job.bpz.level+".png"), getX()+jf.bwG*3.5, yOffset+getY()+jf.bwG, jf.bwG * 2, jf.bwG * 2, 0.0, cv.bnE, false);

		}
	}
}
