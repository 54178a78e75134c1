/*
 * Builds a ten-armed tentacle monster. The constructor gives it a disruptor cannon and attaches a
 * black plume effect. The arm methods space the arms evenly around the body, and three of the arms
 * are half length.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import app.combat.DisruptorCannon;
import game.core.Game;
import game.pathfinding.AStarPathfinder;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.ActorPlumeEffect;

public class Megalithid extends TentacleMonster
{
    public static final long serialVersionUID = 1L;

    public Megalithid() {
        super(null, "megalithid.png", 0.14f, 0.14f, 0.0014f, AStarPathfinder.createAStarIfPossible(), "Cecaelian Abomination", 20, true, true);

        weapons.add(new DisruptorCannon(this));

        ActorPlumeEffect plume = new ActorPlumeEffect(this, GalColor.BLACK, 0.8f);
        Game.effects.add(plume);
    }

    public void activity() {
        super.activity();
    }

    public int getDesiredArmCount() {
        return 10;
    }

    /**
     * The arm offset is a quarter of the body width times getArmSize, rotated by the negated arm
     * angle. For example, arm 5 sits 0.125 of the width out at angle -π, pointing left.
     */
    public Vector2 getArmPosition(int arm, int layer) {
        float distance = getWidth()*0.25f;
        distance *= getArmSize(arm);

        Vector2 position = new Vector2(distance, 0);
        position.rotateRad(getArmAngle(-arm, 0));
        return position;
    }

    public float getArmSize(int arm) {
        if ((arm == 4) || (arm == 5) || (arm == 6)) return 0.5f;
        else return 1.0f;
    }

    public float getArmAngle(int arm, int layer) {
        // The cast binds to arm before the division, so the division is done in float: arm 3 gives
        // 0.3 of a full turn, about 1.885 rad. The divisor 10 matches getDesiredArmCount.
        return (float) arm/10*MathUtils.PI*2f;
    }

    public float getBaseAngle(int arm, int layer) {
        return 0;
    }

    public String getTipTentacleImage(int arm, int layer) {
        return "megatentacle.png";
    }

    public String getMainTentacleImage(int arm, int layer) {
        return "megatentacle.png";
    }

    public boolean isMonster() {
        return true;
    }

    public String getDescription() {
        return "Angered and distorted by a lost love";
    }
}
