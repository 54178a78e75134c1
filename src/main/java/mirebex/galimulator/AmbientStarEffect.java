/*
 * Small background star that drifts like the other ambient effects, drawn as an outer disc and a
 * filled inner disc while the star setting is on.
 */
package mirebex.galimulator;

import com.badlogic.gdx.math.MathUtils;

public class AmbientStarEffect extends AmbientEffect {

	
	AmbientStarEffect() {
		this(8f);
	}
	
	AmbientStarEffect(float speedX) {
		super();
		
		size = MathUtils.random(0.04f, 0.08f);
		
	}
	
	@Override
	public void draw() {
		if (ht.DRAW_AMBIENT_STARS.get() == Boolean.TRUE) {
			cw.a(x, y, (double) size, color);
			cw.a(x, y, size/3, color, true,false);
		}
	}

	
}
