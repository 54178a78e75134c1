/*
 * An invisible area projectile that flies straight, widening and slowing each tick, and ends on
 * its first hit, when its range counter runs out, or when its energy reaches zero. It can hit
 * stars, turning a hostile star neutral and placing a StarBlocker on it. It can also hit actors,
 * firing one point of damage at a weapon level taken from the target's tech or from the owner's
 * tech plus the shooter's level, and a kill credits XP to the shooter. With a shooter set,
 * hostility and subordination follow the shooter.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;

import game.core.Empire;
import game.core.GalaxyManager;
import game.core.Star;

import util.text.Strings;
import mirebex.galimulator.Debris;
import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.AuraEffect;

public class FireBullet extends Actor
{

	public static final long serialVersionUID = 1L;
	public float speed;
	private float growth;
	private float energy;
	private StateActor shooter;
	private Empire owner;
	private int range;

	private boolean targetStars;
	private boolean targetActors;
	public boolean matchTargetTech;
	private boolean alive;

	public FireBullet()
	{
	}
	
	@Override
	public boolean isHostile(Empire empire)
	{
		// An empire is hostile when it is not the owner and is not at peace with it.
		return ((empire != owner) && !empire.isAtPeaceWith(owner));
	}
	
	@Override
	public void draw()
	{
		//Nothing is drawn for this bullet
	}
	
	@Override
	public boolean receiveFire(int weaponLevel, float damage)
	{
		return false;//Can't be shot
	}
	
	@Override
	public void activity()
	{
		// Each tick it moves, widens by growth, slows by 0.5% and spends one energy. Energy sets its
		// lifetime, unless a hit or the end of its range ends it first.
		x += Math.cos(angle) * (double)speed;
		y += Math.sin(angle) * (double)speed;
		width += growth;
		height += growth;
		// After 100 ticks the speed is about 0.995^100 ≈ 0.61 of its start.
		speed *= 0.995f;
		energy--;

		if (targetStars)
		{
			// The search radius is the current width, so the bullet's reach grows as it widens.
			Star star = GalaxyManager.findStarWithin((float)x, (float)y, width, owner);
			if (star != null)
			{
				// Own and peaceful stars are passed through without ending the bullet.
				if (star.getOwner() != this.owner && !star.getOwner().isAtPeaceWith(owner))
				{
					AuraEffect ae = new AuraEffect(x, y, 0.05, true, -0.001, 80, GalColor.GREEN);
					GalaxyManager.effects.add(ae);

					//Hit effect
					StarBlocker sf = new StarBlocker(star, MathUtils.random(1*60, 3*60));
					// The blocker gets a random value from 60 to 180 inclusive.
					GalaxyManager.pendingActors.add(sf);

					star.setOwner(GalaxyManager.neutralEmpire);
					alive = false;
				}
			}
		}

		if (targetActors)
		{
			//Look for a target
			Actor targetActor = null;
			// Without a shooter it uses empire hostility; with one, enemies are judged through
			// this bullet, whose isHostile defers to the shooter.
			if (shooter == null) targetActor = GalaxyManager.findHostileActorNear((float)x, (float)y, owner, width);
			else targetActor = GalaxyManager.findEnemyActorNear((float)x, (float)y, this, width);
			if (targetActor != null)
			{
				//Kill the target
				
				//Visual zap effect
				for (int i = 0; i < 10; i++)
				{
					Debris debris = new Debris((float)x, (float)y, owner.getEffectiveColor());
					GalaxyManager.effects.add(debris);
				}
				AuraEffect ae = new AuraEffect(x, y, 0.05, true, -0.001, 80, GalColor.GREEN);
				GalaxyManager.effects.add(ae);
				
				float weaponLevel;
				if (matchTargetTech) weaponLevel = targetActor.getOwner().techLevel;
				else weaponLevel = owner.techLevel + (shooter != null ? shooter.getLevel() : 0);
				// Damage is always 1; a true result credits the shooter with the target's XP
				// value.
				if (targetActor.receiveFire((int)weaponLevel, 1))
				{
					if (shooter != null) shooter.addXP(targetActor.getXPValue());
				}
				
				// The bullet ends on any actor hit, whether or not the target died.
				alive = false;
			}
		}

		// A range of 0 or less means no range limit; range 50 ends the bullet after 50 ticks.
		if (range > 0)
		{
			range--;
			if (range == 0)
			{
				alive = false;
			}
		}

	}

	@Override
	public boolean isAlive()
	{
		// Energy drops by one per tick, so energy 30 gives about 30 ticks of life.
		return alive && (energy > 0);
	}
	
	@Override
	public boolean isHostile(Actor otherActor)
	{
		if (shooter != null)
		{
			return shooter.isHostile(otherActor);
		}
		else
		{
			//Same as default
			return super.isHostile(otherActor);
		}
	}
	
	@Override
	public boolean isSubordinateOf(Actor actor)
	{
		if (shooter == null)
		{
			return false;
		}
		// Any actor that is not hostile to the shooter counts as a superior of this bullet.
		return (!actor.isHostile(shooter));
	}

	public FireBullet(float x, float y, float speed, float angle,
			float growth, float energy, StateActor shooter, Empire owner, int range, boolean targetStars, boolean targetActors, boolean matchTargetTech)
	{
		super(x, y, "circle-outline.png", 0.02f, 0.02f, "AOE weapon");

		this.speed = speed;
		this.growth = growth;
		this.energy = energy;
		this.angle = angle;
		this.shooter = shooter;
		this.owner = owner;
		this.range = range;
		this.targetStars = targetStars;
		this.targetActors = targetActors;
		this.matchTargetTech = matchTargetTech;
		
		// Green when matching target tech, otherwise white for a star-hitting bullet and orange
		// for the rest.
		color = matchTargetTech ? GalColor.GREEN : targetStars ? GalColor.WHITE : GalColor.ORANGE;
		
		alive = true;

		// The name tag is AOES for star-hitting bullets and AOEP otherwise, followed by a random
		// number below one million.
		name = Strings.formatName(new StringBuilder().append(owner.getInitials()).append(" ").append((targetStars)?"AOES":"AOEP").append("["), (int) (1000000 * Math.random()), "]");
	}

}
