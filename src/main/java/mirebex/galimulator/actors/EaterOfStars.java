/*
 * A roaming monster actor that flies to stars, adds them to its eaten list, and once it holds five
 * heads for their centre to destroy them all. A star to chase comes from
 * GalaxyManager.randomStarNear with the neutral empire, at a 1% chance per tick, and any star
 * already eaten is skipped. Reaching the centroid, which has a null target star, starts
 * finalEffect: red beams join every pair of eaten stars, they leave the shared consumed set, and
 * the actor grows until it explodes each one. Each notification takes one blurb from a list loaded
 * from a text file and removes it, so no blurb is used twice.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;

import game.core.EventMessage;
import game.core.GalaxyManager;
import game.core.GameMessage;
import game.core.Renderer;
import game.core.Star;

import java.util.Vector;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.AuraEffect;
import mirebex.galimulator.effects.BeamEffect;
import mirebex.namegenerator.NameGenerator;

public class EaterOfStars extends Actor
{

	public static final long serialVersionUID = 1L;
	/**
	 * Boxed flag that isAlive unboxes; it turns false when the actor outgrows 0.16 or takes a hit
	 * of more than 10 damage.
	 */
	private Boolean alive;
	private float maxSpeed = 0.003f;
	/**
	 * Starts at zero and eases toward maxSpeed while locked; it is reset to zero at each arrival.
	 */
	private float speed = 0;
	public float movementAngle;
	/**
	 * True while a target point is set; while locked, no new target is picked.
	 */
	private boolean locked = false;
	public Star targetStar = null;
	public float targetX;
	public float targetY;
	public Vector<Star> eatenStars = new Vector<Star>();
	private Vector<String> blurbs;
	/**
	 * Set once by finalEffect; it drives the growth phase and stops the final effect from running
	 * twice.
	 */
	private boolean finalEffecting = false;

	private void cancelTarget()
	{
		targetStar = null;
		locked = false;
	}

	private void eatStar(Star star)
	{
		GalaxyManager.consumedStars.add(star);
		eatenStars.add(star);
		EventMessage em = new EventMessage("Eater of stars: "+getBlurb());
		GalaxyManager.notifications.add(em);
	}

	private void finalEffect()
	{
		finalEffecting = true;
		
		//Make beams between all the stars
		for (int si = 0; si < eatenStars.size()-1; si++)
		for (int sj = si+1; sj < eatenStars.size(); sj++)
		{
			Star s1 = eatenStars.elementAt(si);
			Star s2 = eatenStars.elementAt(sj);
			BeamEffect be = new BeamEffect((float)s1.x, (float)s1.y, (float)s2.x, (float)s2.y, 0.05f, GalColor.RED);
			GalaxyManager.effects.add(be);
		}
		
		//Remove all stars
		for (Star s : eatenStars)
		{
			GalaxyManager.consumedStars.remove(s);
		}

		

		EventMessage em = new EventMessage("Eater of stars: "+getBlurb());
		GalaxyManager.notifications.add(em);
	}

	private String getBlurb()
	{
		// Picks a random index in [0, size).
		String blurb = blurbs.elementAt((int) (Math.random() * blurbs.size()));
		blurbs.remove(blurb);
		return blurb;
	}

	private float getDistanceToTarget()
	{
		return (float) Math.sqrt(Math.pow(targetX - x, 2) + Math.pow(targetY - y, 2));
	}

	private void setTarget(float targetX, float targetY, Star targetStar)
	{
		this.targetX = targetX;
		this.targetY = targetY;
		this.targetStar = targetStar;
		this.locked = true;
	}

	@Override
	public void activity()
	{
		this.angle = movementAngle;

		for (Star s : eatenStars)
		{
			// Re-applied every tick, so an eaten star goes back to neutral even if an empire takes
			// it.
			if (s.getOwner() != GalaxyManager.neutralEmpire) s.setOwner(GalaxyManager.neutralEmpire);
		}
		
		if (!eatenStars.isEmpty())
		{
			// For n eaten stars the aura chance per tick is 0.1 + 0.1n, e.g. 3 stars give 0.6 vs
			// 0.4; from 9 stars on the threshold is at or below zero, so nearly every tick spawns
			// one.
			float probability = 0.9f - eatenStars.size()*0.1f; 
			if (Math.random() > probability)
			{
				Star s = eatenStars.elementAt((int)(Math.random()*eatenStars.size()));
				AuraEffect ae = new AuraEffect(s.x, s.y, 0.03, true, -0.001, 100, GalColor.GREEN);
				GalaxyManager.effects.add(ae);
			}
		}
		
		//If final-destroying, grow big and red
		if (finalEffecting)
		{
			// Growing by 0.0004 per tick from the starting width of 0.1, it passes 0.16 after
			// about 150 ticks.
			width += 0.0004f;
			height += 0.0004f;
			if (width > 0.16f)
			{
				alive = false;
				for (Star s : eatenStars)
				{
					AuraEffect ae = new AuraEffect(s.x, s.y, Star.RADIUS * 16, true, 0, 100, GalColor.RED);
					GalaxyManager.effects.add(ae);
					GalaxyManager.explode(s.x, s.y, Star.RADIUS * 16);
				}
			}
		}
		
		if (targetStar == null)
		{
			// The centroid target has no star, so arriving there runs finalEffect instead of
			// eatStar.
			if (eatenStars.size() >= 5 && !locked)
			{
				//Aim for the center of all stars you have eaten
				float tx = 0;
				float ty = 0;
				for (Star s : eatenStars)
				{
					tx += s.x;
					ty += s.y;
				}
				setTarget(tx / eatenStars.size(), ty / eatenStars.size(), null);
			}
			else if (eatenStars.size() < 5 && !locked)
			{
				if (Math.random() > 0.99)
				{
					Star s = GalaxyManager.randomStarNear(GalaxyManager.neutralEmpire, false);
					if (s != null && !eatenStars.contains(s)) setTarget((float) s.x, (float) s.y, s);
				}
			}
		}

		if (locked)
		{
			// clampToCircle gives the signed shortest turn, and the heading closes 1.5% of that
			// gap each tick.
			float angle_diff = clampToCircle((float) Math.atan2(targetY - y, targetX - x) - movementAngle);
			movementAngle += angle_diff * 0.015;
			movementAngle = clampToCircle(movementAngle);
			// Speed closes 0.05% of its gap to maxSpeed each tick; the first tick from rest adds
			// 0.003 × 0.0005 = 1.5e-6.
			speed += ((maxSpeed - speed) * 0.0005);
			x += Math.cos(movementAngle) * speed;
			y += Math.sin(movementAngle) * speed;

			// Arrival counts once the actor is within one star radius of the target point.
			if (getDistanceToTarget() < Star.RADIUS)
			{
				if (this.targetStar != null)
				{
					eatStar(this.targetStar);
					cancelTarget();
					speed = 0;
				}
				else
				{
					// Guards against starting the final effect again while it is already growing.
					if (!finalEffecting)
					{
						finalEffect();
						speed = 0;
						cancelTarget();
					}
				}
			}
		}
	}

	@Override
	public boolean isAlive()
	{
		return alive;
	}

	@Override
	public void onDeath()
	{
		//Trigger the death destruction!
		if (!finalEffecting) finalEffect();
		return;
	}
	
	@Override
	public boolean receiveFire(int weaponLevel, float damage)
	{
		// Only a single hit of more than 10 damage kills it; any smaller hit is ignored.
		if (damage > 10*1)
		{
			alive = false;
			return true;
		}
		else return false;
	}

	public EaterOfStars()
	{
		super(0, 0, "Eater.png", 0.1f, 0.1f, "Eater of Stars");
		GLTexture texture = Renderer.getRegion(textureName).getTexture();
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); //Does linear texture scaling
		alive = true;

		blurbs = new Vector<String>();
		
		name = NameGenerator.getRandomCuteName();

		// One blurb per line, with both \n and \r\n line endings accepted.
		String[] blurbs_arr = Gdx.files.internal("data/eaterblurbs.txt").readString().split("\\r?\\n");
		for (String blurb : blurbs_arr)
		{
			blurbs.add(blurb);
		}

		GameMessage gm = new GameMessage("The Eater of Stars has appeared!");
		GalaxyManager.notifications.add(gm);
	}

	@Override
	public String getDescription()
	{
		return "This entity has seen too much, and now lives to share what it knows";
	}
	
	@Override
	public boolean isMonster()
	{
		return true;
	}
	
	@Override
	public boolean isSpaceOddity()
	{
		return true;
	}
	
	@Override
	public boolean isBuildable()
	{
		return true;
	}

}
