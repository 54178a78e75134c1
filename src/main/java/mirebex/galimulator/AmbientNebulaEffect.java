/*
 * Drifting background cloud. AmbientEffect moves it and respawns it; this subclass adds a slow
 * spin and picks between two cloud images from the color it was given.
 */
package mirebex.galimulator;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

public class AmbientNebulaEffect extends AmbientEffect {

	private final TextureRegion itemTexture2;


	private float rotation;
	private final float rotationRate;
	
	AmbientNebulaEffect() {
		super();
		
		itemTexture = cw.t("cloud.png");
		itemTexture2 = cw.t("colorcloud.png");
		
		size = MathUtils.random(2f, 6f);
		
		rotation = MathUtils.random(0, 3.1415927f*2);
		rotationRate = MathUtils.random(-0.001f, 0.001f);

	}



	/* (non-Javadoc)
	 * @see mirebex.galimulator.du#activity()
	 */
	@Override
	public void activity() {
		super.activity();
		rotation += rotationRate;
	}

	@Override
	public void draw() {
		if (ht.DRAW_AMBIENT_NEBULA.get() == Boolean.TRUE) {
			// The white color from getSuitableColor has r of 1 and uses the first image; randomly
			// tinted clouds use the second.
			if (color.r == 1f) {
				cw.a(itemTexture, x, y, size, rotation, color);
			} else {
				cw.a(itemTexture2, x, y, size, rotation, color);
			}
		}
	}

	@Override
	protected cv getSuitableColor(float initiala) {
		// Half the time a random tint is used. Alpha is a quarter of initiala, which is at least
		// 0.3, so alpha lies from 0.075 up to 0.25.
		if (MathUtils.randomBoolean(0.5f)) {
			return new cv(MathUtils.random(0f, 1f), MathUtils.random(0f, 1f), MathUtils.random(0f, 1f), initiala/4);
		}
		return new cv(1,1,1,initiala/4);
	}


	
}
