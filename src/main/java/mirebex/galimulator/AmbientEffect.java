package mirebex.galimulator;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Background effect that drifts leftward across a fixed 16 by 9 view and wraps back to the right
 * edge. It never dies.
 */
public abstract class AmbientEffect extends du {
	/**
	 * Camera for the ambient effects. It's the same for all
	 * instances of this class and is thus static.
	 */
	public static Camera ourCamera;

	private float speed;
	
	protected cv color;
	
	protected float size;

	AmbientEffect() {
		reset();
		
		// reset() would put every instance at the right edge, so the start position is spread over
		// -8..8 instead.
		super.x = (float) (Math.random()*16)-8;

		// The camera is created once and then shared by all instances.
		if (ourCamera == null) {
			ourCamera = new OrthographicCamera(16, 9);
			ourCamera.update();
		}

	}
	
	/* (non-Javadoc)
	 * @see mirebex.galimulator.du#activity()
	 */
	@Override
	public void activity() {
		super.x -= speed;
		
		// An instance is recycled only after its right edge, x+size, has passed the left border at
		// -8.
		if (super.x+size < -8) {
			reset();
		}
		
	}

	private void reset() {
		super.y = (float) (Math.random()*9)-4.5f;
		super.x = 8+size;
		// Alpha is at least 0.3, and speed follows it: alpha 0.5 gives 0.001 per tick. Brighter
		// items therefore drift faster.
		float initiala = Math.max((float)Math.random(), 0.3f);
		speed = initiala/500;
		color = getSuitableColor(initiala);

	}

	protected cv getSuitableColor(float initiala) {
		return new cv(1,1,1,initiala);
	}

	/* (non-Javadoc)
	 * @see mirebex.galimulator.du#isAlive()
	 */
	@Override
	public boolean isAlive() {
		return true;
	}

	@Override
	boolean showInBackground() {
		return true;
	}
	
}
