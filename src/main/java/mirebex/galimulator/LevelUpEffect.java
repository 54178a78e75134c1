package mirebex.galimulator;

import com.badlogic.gdx.math.Vector3;

/**
 * This is an effect intended to visualize that this has reached a level up.
 *
 */
public class LevelUpEffect extends du {

	int energy = 120;
	float offset = 0;
	
	private int level;
	private cv color;

	public LevelUpEffect(float x, float y, int level) {
		this.x = x; 
		this.y = y;
		this.level = level;
		
		color = new cv(1, 1, 1, 0.5f);
	}
	
	@Override
	public void draw() {
		// Alpha stays at 1 while energy is above 100, which covers the first 20 of 120 ticks, and
		// then fades. Energy 50 gives 0.5.
		color.a = Math.min(1, (float)energy/100);
		color.cj();
		// offset falls by 1 each tick, so the icon rises 0.001 per tick, or 0.12 over its life.
		cw.a(cw.t("levelup.png"), x, y - (offset/1000f), 0.15f, 0.0, color);
		
		{
			Vector3 rotation = new Vector3((float)x, (float)y, 0);
			cw.a(rotation);
			
			cw.a(rotation.x, rotation.y, ""+level, cv.bnE, cy.boI);
			
			cw.cA();
			
		}

	}

	/* (non-Javadoc)
	 * @see mirebex.galimulator.du#activity()
	 */
	@Override
	public void activity() {
		energy -= 1;
		
		offset -= 1;
	}

	/* (non-Javadoc)
	 * @see mirebex.galimulator.du#isAlive()
	 */
	@Override
	public boolean isAlive() {
		return energy > 0;
	}

}
