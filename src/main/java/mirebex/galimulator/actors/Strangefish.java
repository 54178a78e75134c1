/*
 * A non-buildable monster with a tentacle body; the inherited tentacle code asks it, arm by arm,
 * for its arm count, image, angle, anchor position and size.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.Vector2;

import game.pathfinding.AStarPathfinder;

public class Strangefish extends TentacleMonster {
    public static final long serialVersionUID = 1L;

    public Strangefish() {
        super(null, "strangefish.png", 0.11f, 0.12f, 0.001f, AStarPathfinder.createAStarIfPossible(), "Strangefish", 5, true, true);
    }

    @Override
    public void activity() {
        super.activity();
    }

    @Override
    public boolean isBuildable() {
        return false;
    }

    @Override
    public String getDescription() {
        return "Possibly an outcast from some other realm, here only to seek comfort and friendship";
    }

    @Override
    public boolean isMonster() {
        return true;
    }

    @Override
    public String getMainTentacleImage(int armNumber, int depth) {
        // Arms 0 and 3 use the first image; every other arm uses the second.
        if (armNumber == 3 || armNumber == 0) {
            return "strangetentacle.png";
        }
        return "strangetentacle2.png";
    }

    @Override
    public int getDesiredArmCount() {
        return 7;
    }

    @Override
    public float getArmAngle(int armNumber, int depth) {
        // Spreads arms evenly around a full turn; if armCount is 7, arm 2 sits at 2/7 × 2π ≈ 1.795
        // rad.
        return armNumber / (float) armCount * ((float) 2 * (float) Math.PI);
    }

    @Override
    public Vector2 getArmPosition(int armNumber, int depth) {
        Vector2 v = new Vector2(getWidth() * 0.3f, 0);
        // The anchor is 0.3 of the body width out from the center, rotated by the negated arm
        // angle, so anchors run the opposite way to the arm angles.
        v.rotateRad(getArmAngle(-armNumber, 0));
        return v;
    }

    @Override
    public float getArmSize(int armNumber) {
        // The first four arms are drawn at half size and the rest at full size.
        if (armNumber == 0 || armNumber == 1 || armNumber == 2 || armNumber == 3) {
            return 0.5f;
        }

        return 1.0f;
    }
}
