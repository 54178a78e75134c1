/*
 * Missile that, on striking a star, gives the star to the neutral empire, throws twenty flames
 * outward in random directions in the owner's effective color, queues a StarBlocker on that star
 * and then dies. Its sprite is the missile body plus a ball that spins with the game turn.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import game.core.Empire;
import game.core.GalaxyManager;
import game.core.Renderer;
import game.core.Star;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.FlameEffect;

public class DisruptMissile extends Missile
{
	public static final long serialVersionUID = 1L;

	public DisruptMissile(float x, float y, float a, StateActor owner, Empire empire, int actorHitSpeed)
	{
		super(x, y, a, 0.006f, owner, empire, actorHitSpeed, true, false, false, 0.0f, false);
		color = GalColor.SEMI_OPAQUE;
	}
	
	@Override
	public void hitStar(Star s)
	{
		s.setOwner(GalaxyManager.neutralEmpire);
		
		for(int i = 0; i < 20; i++) {
			FlameEffect e = new FlameEffect(this.getX(), this.getY(), MathUtils.random(0f, (float) Math.PI * 2f), 0.002f, owner.getEffectiveColor(), MathUtils.random(80, 120), -1);
			GalaxyManager.effects.add(e);
		}

		// The blocker goes into pendingActors with a random value from 180 to 1000 inclusive.
		StarBlocker sb = new StarBlocker(s, MathUtils.random(180, 1000));
		GalaxyManager.pendingActors.add(sb);

		alive = false;
		return;
	}
	
    @Override
    public void draw()
    {
        // The region is fetched and set to linear filtering once, on the first draw, then reused.
        if(tr == null) {
            tr = Renderer.getRegion(textureName);
            tr.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        
        Renderer.drawRegion(tr, x, y, -width, height, angle, this.color, false);
        
        TextureRegion blob = Renderer.getRegion("ruptball.png");
        // Adding turn/10 to the angle spins the ball a tenth of a radian per turn.
        Renderer.drawRegion(blob, x, y, 0.03f, 0.03f, angle + GalaxyManager.turn/10f, this.color, true);
    }
}
