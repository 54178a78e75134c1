/*
 * Line from effect a's position to effect b's, read each frame so it follows them as they move. It
 * dies as soon as either one does.
 */
package mirebex.galimulator;

public class ArrowEffect extends du {
	du a;
	du b;
	private cv color;
	
	public ArrowEffect(du a, du b) {
		super();
		this.a = a;
		this.b = b;
		color = cv.bnH;		
	}

	@Override
	public void draw() {
		cw.a(a.x, a.y, b.x, b.y, jf.bwG/2, color);

	}

	/* (non-Javadoc)
	 * @see mirebex.galimulator.du#activity()
	 */
	@Override
	public void activity() {
	}

	/* (non-Javadoc)
	 * @see mirebex.galimulator.du#isAlive()
	 */
	@Override
	public boolean isAlive() {
		return a.isAlive() && b.isAlive();
	}

	public void setColor(cv color) {
		this.color = color;
	}

}
