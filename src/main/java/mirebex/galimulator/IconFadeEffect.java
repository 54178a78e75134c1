/*
 * Shows a texture at a fixed spot and fades it out linearly over 100 ticks. The second constructor
 * takes the texture from the ew object's tr field and sizes it as 2.5 times jf.bwG.
 */
package mirebex.galimulator;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * This effect shows an icon and then fades it out.
 */
public class IconFadeEffect extends du {

	private final TextureRegion tr;
	private final float size;
	private int energy;
	private final cv myColor;

	public IconFadeEffect(TextureRegion tr, float x, float y, float size) {
		super();
		this.tr = tr;
		this.x = x;
		this.y = y;
		this.size = size;
		
		energy = 100;

		myColor = new cv(1, 1, 1, 1);
	}
	
	public IconFadeEffect(ew i, float x, float y) {
		this(i.tr, x, y, jf.bwG * 2.5f);
	}

	@Override
	public void draw() {
		cw.a(tr, x, y, size, 0.0, myColor);

	}

	/* (non-Javadoc)
	 * @see mirebex.galimulator.du#activity()
	 */
	@Override
	public void activity() {
		
		// Alpha is taken before the decrement, so successive ticks give 1.0, 0.99, down to 0.01.
		myColor.a = (float)energy/100f;
		
		myColor.cj();
		
		energy -= 1;
		
	}

	/* (non-Javadoc)
	 * @see mirebex.galimulator.du#isAlive()
	 */
	@Override
	public boolean isAlive() {
		return energy > 0;
	}

}
