/*
 * Fixed marker: a circle of radius 0.1 at x, y with a label above it. It does nothing per tick, so
 * only setAlive or a subclass writing the protected alive flag ends it.
 */
package mirebex.galimulator;

import com.badlogic.gdx.math.Vector3;

/**
 * This effect draws a circle and a label to indicate the location of something.
 *
 */
public class LocationSelectedEffect extends du {
	protected boolean alive = true;
	private String text;
	private int textSize;
	private cv color;

	public LocationSelectedEffect(float x, float y, String text) {
		super();
		setText(text);
		color = cv.bnH;
		this.x = x;
		this.y = y;
	}

	@Override
	public void draw() {
		cw.a(x, y, 0.1f, color, false, false);
		
		{
			// The label uses the vector's x and y after cw.a(rotation). It is placed 50 higher and
			// moved left by half of textSize, and cw.cA() follows the text call.
			Vector3 rotation = new Vector3(getX(), getY(), 0);
			cw.a(rotation);
			
			cw.a(rotation.x - textSize/2f, rotation.y + 50, text, cv.bnE, cy.boJ);
			
			cw.cA();
			
		}
	}

	/* (non-Javadoc)
	 * @see mirebex.galimulator.du#activity()
	 */
	@Override
	public void activity() {
		
	}

	@Override
	public boolean isAlive() {
		return alive;
	}

	public void setAlive(boolean alive) {
		this.alive = alive;
	}

	public void setText(String newText) {
		this.text = newText;
		
		// textSize is recomputed with every text change, so the left shift in draw always matches
		// the current text.
		textSize = cw.c(newText, cy.boJ);
	}

	public void setColor(cv newColor) {
		this.color = newColor;
	}

}
