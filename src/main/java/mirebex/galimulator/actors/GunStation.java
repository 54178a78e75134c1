/*
 * A static defense platform that orbits its star with a laser. It spins its body slowly and eases
 * a cannon turret toward the last point given to setAttentionTarget. While its star belongs to
 * another empire it loses hit points every tick. If it dies in that situation, it neutralizes the
 * star, spawns flames and queues a temporary StarBlocker there. Its support bonus is 2 at level 1
 * and 3 at any other level.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import actor.behavior.ActorState;
import actor.behavior.IdleState;
import app.combat.LaserWeapon;
import game.core.Game;
import game.core.Renderer;
import game.core.Star;
import game.pathfinding.AStarPathfinder;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.FlameEffect;

public class GunStation extends StateActor {
	public static final long serialVersionUID = 1L;
	private float decorativeAngle;
	private float turretAngle;
	private float targetX = 0;
	private float targetY = 0;
	
	public GunStation(Star location) {
		super(location, "gunstation-col.png", 0.04f, 0.04f, 0.0002f, AStarPathfinder.createAStarIfPossible(), "Gun Station", 2, true, false, false);
		setUncoloredTextureName("gunstation-nocol.png");
		name = generateShipName();
		supportBonus = 0;
		weapons.add(new LaserWeapon(this, 60));
		orbitCurrentStar();
		
		// Cannot be recalled
		fleetable = false;
	}

	@Override
	public void activity() {
		decorativeAngle += 0.003f;

		super.activity();
		
		// Being besieged
		if (getLocation().getOwner() != getOwner()) {
			hitPoints -= 0.005f;
		}
		
		float targetAngle = (float) Math.atan2(targetY - y, targetX - x);
		// The turret covers 10% of the difference after clampToCircle each tick. Example: if
		// clampToCircle leaves a difference of 1.0, the turret turns 0.1, then 0.09, then about
		// 0.081.
		turretAngle = clampToCircle(targetAngle - turretAngle) * 0.1f + turretAngle;
	}
	

	@Override
	public void draw() {
		float tempAngle = angle;
		angle = decorativeAngle;
		super.draw();
		
		// After leaving the galaxy only the body is drawn; the saved angle is restored on both
		// paths.
		if (hasLeftGalaxy()) {
			angle = tempAngle;
			return;
		}

		// Draw the cannon
		TextureRegion reg;
		reg = Renderer.getRegion("smallcannon.png");
		// The cannon is drawn over the station centre, rotated by the eased turretAngle rather
		// than the body's spin.
		Renderer.drawRegion(reg, x, y, width * 0.5f, width * 0.25f, turretAngle, GalColor.WHITE, true);
		
		angle = tempAngle;
	}
	
	@Override
	public ActorState getShipDefaultState() {
		return new IdleState();
	}

	@Override
	public float getSupportBonus() {
		if (getLevel() == 1) {
			return 2f;
		} else {
			return 3f;
		}
	}
	
	@Override
	public void onDeath() {
		super.onDeath();
		
		// Neutralize planet - etc
		if (getLocation().getOwner() != getOwner()) { // Star no longer held by our owner
			getLocation().setOwner(Game.neutralEmpire);
			
			// Fire
			for (int i = 0; i < 20; i++) {
				FlameEffect f = new FlameEffect(getX(), getY(), MathUtils.random(0f, MathUtils.PI2), 0.002f, owner.getEffectiveColor(), MathUtils.random(80, 120), -1f);
				Game.effects.add(f);
			}
			
			// Create a temporary star blocker
			StarBlocker blocker = new StarBlocker(getLocation(), MathUtils.random(180, 1000));
			Game.pendingActors.add(blocker);
		}
	}

	@Override
	public void setAttentionTarget(float x, float y) {
		targetX = x;
		targetY = y;
	}
	
	@Override
	public String getDescription() {
		return "Static defense station";
	}

	@Override
	public float getOrbitDistance() {
		return 1.5f;
	}
	
	@Override
	public boolean isBuildable() {
		return true;
	}
}
