package game;

import java.io.Serializable;
import java.util.Vector;

/**
 * A tree of segments: each node holds one segment, knows its parent and keeps its children.
 */
public class NodeTree<T> implements Serializable {
    public static final long serialVersionUID = 1L;

    public Node<T> root;

    public NodeTree(T rootSegment) {
        root = new Node<T>(rootSegment, null);
    }

    /**
     * Visits the node, then every node below it, parents before children.
     * @return true if any visit returned true.
     */
    public boolean traverse(Node<T> node, Visitor<T> visitor) {
        boolean result = visitor.visitNode(node);
        for (Node<T> child : node.children) {
            result |= traverse(child, visitor);
        }
        return result;
    }

    public static class Node<T> implements Serializable {
        public static final long serialVersionUID = 1L;

        public T segment;
        public Node<T> parent;
        public Vector<Node<T>> children = new Vector<Node<T>>();

        public Node(T segment, Node<T> parent) {
            this.segment = segment;
            this.parent = parent;
        }

        /**
         * @return the new child's node, so further children can hang from it.
         */
        public Node<T> addChild(T childSegment) {
            Node<T> child = new Node<T>(childSegment, this);
            children.add(child);
            return child;
        }
    }

    public interface Visitor<T> {
        boolean visitNode(Node<T> node);
    }
}
