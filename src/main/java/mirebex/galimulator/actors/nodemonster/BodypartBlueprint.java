/*
 * Holds the angle, offset and type that describe one node, and builds a BodyPart from them for a
 * given monster.
 */
package mirebex.galimulator.actors.nodemonster;

import com.badlogic.gdx.math.Vector2;

public class BodypartBlueprint {

    public enum NodeType {HEART, ARMOR}

    private float baseAngle;
    public Vector2 offset;
    public NodeType type;

    /**
     * Copies the values, but the offset vector is shared with the source blueprint.
     */
    public BodypartBlueprint(BodypartBlueprint other) {
        this(other.baseAngle, other.offset, other.type);
    }

    public BodyPart createNode(NodeMonster mother) {
        return new BodyPart(mother, type, baseAngle, offset);
    }

    public BodypartBlueprint(float baseAngle, Vector2 offset, NodeType type) {
        this.baseAngle = baseAngle;
        this.offset = offset;
        this.type = type;
    }

}
