package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import game.pathfinding.AStarPathfinder;

/**
 * An eight-armed tentacle monster whose body and arm layout come from TentacleMonster's hook
 * methods, keyed by arm index. Arms 2 and 6 are short gel arms that use a gel image, while the
 * rest use the spike image. getArmPosition places each arm as a fraction of body width and height,
 * and getArmAngle spaces the arms evenly around a full circle.
 */
public class Glubben extends TentacleMonster {
	public static final long serialVersionUID = 1L;

	public Glubben() {
		super(null, "glubben-kropp.png", 0.1f, 0.06f, 0.001f, AStarPathfinder.createAStarIfPossible(), "Glubben", 5, true, true);

	}
	
	@Override
	public void activity() {
		super.activity();
	}
	
	@Override
	public float getArmAngle(int arm, int total) {
		// Divides by armCount rather than the total parameter. With 8 arms, arm 2 gets 2/8 of 2π,
		// which is π/2.
		return ((float) arm / (float) armCount) * MathUtils.PI2;
	}

	@Override
	public Vector2 getArmPosition(int arm, int total) {
		// Arms 0, 1 and 7 share one front offset, arm 6 sits slightly further in and arm 2 lower,
		// and every other index uses the mirrored offset at -0.4 of the width.
		if (arm == 0 || arm == 1) { // Main eye thing
			return new Vector2(getWidth() * 0.4f, -getHeight() * 0.1f);
		} else if (arm == 2) {
			return new Vector2(getWidth() * 0.1f, -getHeight() * 0.4f);
		} else if (arm == 6) {
			return new Vector2(getWidth() * 0.3f, -getHeight() * 0.1f);
		} else if (arm == 7) {
			return new Vector2(getWidth() * 0.4f, -getHeight() * 0.1f);
		}
		return new Vector2(-getWidth() * 0.4f, -getHeight() * 0.1f);
	}
	
	@Override
	public float getHeightRatio(int i, int j) {
		// This check uses the second index j, unlike getMainTentacleImage, which tests i.
		if (j == 2 || j == 6) { // Special arm
			return 1.5f; // Don't half stretch
		}
		return super.getHeightRatio(i, j);
	}
	
	@Override
	public float getArmSize(int arm) {
		// Gel arms are drawn at 0.3 and every other arm at 0.4.
		if (arm == 2 || arm == 6) { // Gel arm
			return 0.3f;
		}
		return 0.4f;
		}
	
	@Override
	public String getDescription() {
		return "A cybernetic hybrid organism, perhaps the long devolved ancestor of an ancient war machine";
	}
	
	@Override
	public int getDesiredArmCount() {
		return 8;
	}
	
	@Override
	public String getMainTentacleImage(int i, int j) {
		if (i == 2 || i == 6) { // Special arm
			return "glubben-gelearm.png";
		}
		return "glubben-tagg.png";
	}
	
	@Override
	public int getTentacleChildren(int i, int j) {
		// Index j 2 or 6 gets no child segments, and every other value gets one.
		if (j == 2 || j == 6) { // Gel arm
			return 0;
		}
		return 1;
	}
	
	@Override
	public boolean isBuildable() {
		return false;
	}
	@Override
	public boolean isMonster() {
		return true;
	}
}
