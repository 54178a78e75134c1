/*
 * Beam image from (x1,y1) to (x2,y2) that lasts 100 ticks. It thins as energy falls and carries a
 * white overlay whose length also shrinks.
 */
package mirebex.galimulator;

public class BeamEffect extends du {
	protected  float x1, y1, x2, y2;
	private double thickness;
	protected int energy;
	private cv color;
	private final cv shadowColor;
	
	public BeamEffect(float x1, float y1, float x2, float y2, double thickness, cv color) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		this.thickness = thickness;
		this.energy = 100;
		this.color = color;
		shadowColor = new cv(1, 1, 1, 0.7f);

	}
	
	@Override
	public void draw() {
		
		final double xdist = x2-x1;
		final double ydist = y2-y1;
		// Length and angle come from the endpoint difference. For endpoints (0,0) and (3,4), the
		// image is stretched to length 5 along atan2(4,3).
		float length = (float) Math.sqrt(xdist * xdist + ydist * ydist);
		float angle = (float) Math.atan2(ydist, xdist);
		// At energy 50 both layers are half as thick, and the white layer covers only the first
		// half of the length.
		cw.a(cw.t("beam.png"), x1, y1, length, thickness * (energy/100f), angle, color, false);
		
		// Draw a white shadow over the beam, shrinking as energy runs out.
		cw.a(cw.t("beam.png"), x1, y1, length * (energy/100f), thickness * (energy/100f), angle, shadowColor, false);

	}

	public void activity() {
		energy -= 1;
		
	}

	@Override
	public boolean isAlive() {
		return energy > 0;
	}
}
