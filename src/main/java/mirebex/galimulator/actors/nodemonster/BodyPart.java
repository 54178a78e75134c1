/*
 * A single node of a node monster: an actor whose position and angle are set each tick from its
 * parent node's part, while only heart nodes start roaming on their own.
 */
package mirebex.galimulator.actors.nodemonster;

import com.badlogic.gdx.math.Vector2;

import game.pathfinding.GreedyPathfinder;

import mirebex.galimulator.actors.StateActor;

public class BodyPart extends StateActor {

    public final NodeMonster mother;
    private final BodypartBlueprint.NodeType nodeType;
    public final float baseAngle;
    public final Vector2 baseOffset;

    public BodyPart(NodeMonster mother, BodypartBlueprint.NodeType nodeType, float baseAngle, Vector2 baseOffset) {
        super(null, "whitesquare.png", 0.03f, 0.03f, 0.001f, new GreedyPathfinder(), "Node", 1, true, false, false);
        this.mother = mother;
        this.nodeType = nodeType;
        this.baseAngle = baseAngle;
        this.baseOffset = baseOffset;

        if (nodeType == BodypartBlueprint.NodeType.HEART) {
            startRoamingAround();
        }
    }

    @Override
    public void activity() {
        super.activity();
    }

    /**
     * Places the node at the parent's position plus baseOffset rotated by the parent's angle in
     * radians; e.g. offset (0.01, 0) at angle π/2 gives parent position + (0, 0.01), and the angle
     * becomes parent angle + baseAngle.
     */
    public void updatePosition(Vector2 motherPos, float motherAngle) {
        Vector2 myPosition = new Vector2(motherPos);
        // rotateRad changes the vector in place, so working on a copy keeps baseOffset fixed
        // across calls.
        Vector2 offset = new Vector2(baseOffset);
        offset.rotateRad(motherAngle);
        myPosition = myPosition.add(offset);

        this.angle = motherAngle + baseAngle;
        this.x = myPosition.x;
        this.y = myPosition.y;

    }
}
