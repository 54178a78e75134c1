/*
 * A missile that starts at the firing ship, aimed at a given target actor with an extra angle
 * offset. It then steers towards that target's current position on every tick.
 */
package mirebex.galimulator.actors;

import game.core.Empire;

public class SeekingMissile extends Missile {

	public static final long serialVersionUID = 1L;
	private final Actor target;

	public SeekingMissile(float flightTime, Actor target, StateActor from, Empire owner, int damage,
			boolean immune, boolean ghost, float acceleration, float angleOffset) {
		super(from.getX(), from.getY(), (float) Math.atan2(target.getY() - from.getY(),
				target.getX() - from.getX()), flightTime, from, owner, damage, false,
				immune, ghost, acceleration, false);
		// The angle is recomputed from the missile's own start point and then offset by
		// angleOffset, so several missiles fired together can leave at spread angles before
		// curving in.
		this.angle = (float) Math.atan2(target.getY() - y, target.getX() - x) + angleOffset;
		this.target = target;
	}

	@Override
	public void activity() {
		super.activity();
		// Turn a tenth of the way towards the target each tick
		angle = clampToCircle((float) Math.atan2(target.getY() - y, target.getX() - x) - angle)
				* 0.1f + angle;
	}

}
