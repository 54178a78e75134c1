/*
 * Builds a node monster from a fixed tree of segments: a heart root, one armor child, and a second
 * armor child that carries its own armor child. Each tick it first builds a BodyPart for every
 * segment whose part is missing or dead and queues it in Game.pendingActors. It then walks the
 * tree again so each live part with a parent takes its position and angle from that parent's part.
 * NodeSegment ties a blueprint to the actor built from it.
 */
package mirebex.galimulator.actors.nodemonster;

import com.badlogic.gdx.math.Vector2;

import game.NodeTree;

import game.core.Game;

import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.StateActor;

/*
The node monster is a creature that consists of multiple nodes.
Each node is attached to a parent node and positioned relative to it, which creates a
tree structure. Therefore a NodeTree is used to store the relationships.
 */
public class NodeMonster extends Actor {

    private final NodeMonster parent;
    public NodeTree<NodeSegment> segments;

    public NodeMonster(NodeMonster parent) {
        super(-999, -999, "", 0, 0, "Node Monster");
        this.parent = parent;
        segments = new NodeTree<>(new NodeSegment(new BodypartBlueprint(0.0f, new Vector2(0.0f, 0.0f), BodypartBlueprint.NodeType.HEART)));
        segments.root.addChild(new NodeSegment(new BodypartBlueprint(2.0f, new Vector2(0.01f, 0.0f), BodypartBlueprint.NodeType.ARMOR)));
        segments.root.addChild(new NodeSegment(new BodypartBlueprint(1.0f, new Vector2(0.01f, 0.01f), BodypartBlueprint.NodeType.ARMOR)))
                .addChild(new NodeSegment(new BodypartBlueprint(1.0f, new Vector2(0.02f, 0.0f), BodypartBlueprint.NodeType.ARMOR)));

    }

    @Override
    public void activity() {
        super.activity();
        // readyToSpawnNode returns true, so this spawn pass runs on every call.
        if (readyToSpawnNode()) {
            segments.traverse(segments.root, new NodeTree.Visitor<NodeSegment>() {
                @Override
                public boolean visitNode(NodeTree.Node<NodeSegment> node) {
                    if (!node.segment.isAlive()) {
                        BodyPart nodePart = node.segment.construct();
                        Game.pendingActors.add(nodePart);
                        return false;
                    }
                    return true;
                }
            });
        }

        segments.traverse(segments.root, new NodeTree.Visitor<NodeSegment>() {
            @Override
            public boolean visitNode(NodeTree.Node<NodeSegment> node) {
                NodeTree.Node<NodeSegment> parent;
                // The root has no parent, so it keeps its own movement; its children and their
                // children are placed relative to it.
                if (node.segment.isAlive() && (parent = node.parent) != null) {
                    //The node is alive and has a parent to follow
                    BodyPart parentPart = parent.segment.instance;
                    node.segment.instance.updatePosition(parentPart.getPosition(), parentPart.getAngle());
                }
                return false;
            }
        });
    }

    private boolean readyToSpawnNode() {
        return true;
    }

    public class NodeSegment {
        private BodypartBlueprint blueprint;
        public BodyPart instance;

        public NodeSegment(BodypartBlueprint blueprint) {
            this.blueprint = blueprint;
        }

        /**
         * Stores the new part so later isAlive checks and position updates refer to it.
         */
        public BodyPart construct() {
            instance = blueprint.createNode(NodeMonster.this);
            return instance;
        }

        /**
         * Also clears instance once the actor is dead, so the next spawn pass builds a fresh part
         * for this segment.
         */
        public boolean isAlive() {
            if (instance == null) {
                return false;
            } else if (instance.isAlive() == false) {
                instance = null;
                return false;
            } else {
                return true;
            }
        }
    }
}
