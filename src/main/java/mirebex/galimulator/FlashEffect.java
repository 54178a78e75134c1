/*
 * Short flickering trail. The constructor lays out two to six points in a random walk that heads
 * roughly toward the given star. Drawing places shrinking discs on those points, and their alpha
 * fades with energy and wavers with age.
 */
package mirebex.galimulator;

public class FlashEffect extends du {

	int age = 0;
	private int nodeCount;
	double[] xValues;
	double[] yValues;
	/**
	 * Remaining lifetime; decreases every tick.
	 */
	private int energy;

	public FlashEffect(double xa, double va, jf star) {
		x = xa;
		y = va;

		nodeCount = (int) (Math.random() * 5) + 2;

		xValues = new double[nodeCount];
		yValues = new double[nodeCount];

		xValues[0] = xa;
		yValues[0] = va;

		double angle = Math.atan2(star.y - va, star.x - xa);

		for (int i = 1; i < nodeCount; i++) {
			// Each step turns by up to half a radian either way and moves 0.02 to 0.08.
			angle += Math.random() - 0.5;

			double uDist = Math.random() * 0.06 + 0.02;

			double xb = xValues[i - 1] + Math.cos(angle) * uDist;
			double yb = yValues[i - 1]
					+ uDist * Math.sin(angle);

			xValues[i] = xb;
			yValues[i] = yb;
		}

		energy = 100;
	}

	@Override
	public void draw() {

		for (int i = 0; i < nodeCount - 1; i++) {
			// i/2 is integer division, so points 0 and 1 share a phase, as do 2 and 3.
			final double alpha= (0.2f+(float)energy/100f)*Math.cos(age/50f+i/2);

		
			cv color = new cv(1, 1, 1, (float) alpha);
			// Disc radius shrinks along the trail: 0.02/0.85 for the first point, about 0.0118 for
			// the second.
			cw.a(xValues[i], yValues[i], 0.02 / ((i + 1) * 0.85), color, true, false);
			
		}

	}

	@Override
	public boolean isAlive() {
		return energy > 0;
	}

	/* (non-Javadoc)
	 * @see mirebex.galimulator.du#activity()
	 */
	@Override
	public void activity() {
		energy -= 1;
		age += 1;
		
	}
}
