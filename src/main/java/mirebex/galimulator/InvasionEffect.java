/*
 * Counts time down from newTime while ie reports the game is not paused. Dots are drawn around the
 * star at tenth-of-a-turn steps, starting straight above it. One more dot appears each time
 * another tenth of the time has passed.
 */
package mirebex.galimulator;

/**
 * This class draws markers in a growing ring around the star being invaded.
 *
 */
public class InvasionEffect extends du {
	private final float maxTime;
	private float time;
	private final jf star;
	private final cv color;

	public InvasionEffect(jf star, cv color, float newTime) {
		super();
		maxTime = newTime;
		time = maxTime;
		this.star = star;
		this.color = color;
	}

	@Override
	public void draw() {
		// The elapsed fraction sets the dot count: with maxTime 100 and time 65, c takes 0, 0.1,
		// 0.2 and 0.3, giving 4 dots.
		for (float c = 0; c < (maxTime - time) / maxTime; c += 0.1) {
			final float finalAngle = (float) (c * Math.PI * 2) + (float) (Math.PI / 2);
			float scale = jf.bwG * 2;
			
			cw.a(star.x + scale * Math.cos(finalAngle), star.y + scale * Math.sin(finalAngle), 0.03f, color);
			cw.a(star.x + scale * Math.cos(finalAngle), star.y + scale * Math.sin(finalAngle), 0.012f, color, true, false);

		}
	}

	@Override
	public void activity() {
		if (!ie.isPaused()) {
			time--;
		}
	}

	@Override
	public boolean isAlive() {
		return time >= 0;
	}
	
	public void kill() {
		time = -1;
	}

}
