/*
 * Draws a scrollable timeline tree of empires. Each empire is a coloured bar spanning its start
 * and end ticks, nested under the dynasty record it descends from. buildTree regrows the tree from
 * GalaxyManager.empires on every layout pass, rooted at the neutral empire or at a tapped record,
 * and countNodes sets the panel height. draw2 walks the tree depth-first through drawNode, which
 * moves the shared drawY cursor down one row per node. A tap collects records in the same order to
 * turn its y position into a row and sets selectedNode, which the next rebuild uses as root.
 */
package app.ui.panels;

import game.core.Empire;
import app.ui.EmpireRecord;
import game.core.GalaxyManager;
import game.core.Renderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import mirebex.galimulator.GalColor;

/**
 * This panel displays a graph of the history of empires.
 */
public class GenealogyPanel extends Widget {

    /**
     * Refilled on each touch with the records in drawing order, with the neutral empire left out;
     * it is null until the first touch.
     */
    public Vector<EmpireRecord> visibleNodes;
    /**
     * Shared y cursor for drawNode; draw2 resets it to the top row, and each drawn row moves it
     * down by ROW_HEIGHT.
     */
    public int drawY;
    /**
     * Built during construction while selectedNode is still null, so the first tree is always
     * rooted at the neutral empire.
     */
    public EmpireNode root = buildTree();
    public int nodeCount = 0;
    /**
     * When set, the next buildTree roots the tree at a copy of this node's record, and draw2 and
     * getHeight then include that root row.
     */
    public EmpireNode selectedNode;



    @Override
    public void onTouchDown(double x, double y) {
        super.onTouchDown(x, this.getHeight() - y);

        visibleNodes = new Vector<>();
        collectVisible(root);

        // Which record did we select?
        double offset = getHeight() - y - 80;
        if (offset > 0) {
            // Rows are counted back from the end of the list, e.g. 10 visible rows and an offset
            // of 56 give i = (int)(10 - 56 / 28) = 8.
            int i = (int) (visibleNodes.size() - offset / 28);
            if (i < visibleNodes.size()) {
                EmpireRecord record = visibleNodes.elementAt(i);
                System.out.println(record.name);
                // Selection matches by empireId, so the first node in the current tree with that
                // id becomes selectedNode.
                selectedNode = root.findNode(record);
            }
        }
    }

    public GenealogyPanel() {
        this.title = "Genealogy of Empires";
        this.color = GalColor.ORANGE;


        this.layout = new LayoutSpec(LayoutSpec.Orientation.VERTICAL, this.camera);

        // Build buttons
        this.addChild(new Button(Renderer.PatchKind.BUTTON3, Renderer.getScreenHeight(), 40, "Click here to view diplomatic relations",
                Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.DARK_ORANGE, 3) {
            @Override
            public void onTouchDown(double x, double y) {
                GalaxyManager.closeWidgets();

                PeaceAgreementsPanel panel = new PeaceAgreementsPanel();
                Widget w = new BufferedWidget(panel, Renderer.getScreenWidth() - panel.getWidth() - 120.0f, 200.0, Widget.Anchor.BOTTOM);
                GalaxyManager.pendingWidgets.add(w);
            }
        });
        this.addChild(new Button(Renderer.PatchKind.BUTTON3, Renderer.getScreenHeight(), 40, "Tap an empire to zoom in, tap here to restore",
                Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.ORANGE, 3) {
            @Override
            public void onTouchDown(double x, double y) {
                selectedNode = null;
            }
        });


        // Move everything into place
        this.layout.arrange();

    }


    /**
     * Pre-order walk matching drawNode's order; only the neutral empire's own row is skipped, and
     * its children are still visited.
     */
    public final void collectVisible(EmpireNode node) {
        EmpireRecord nodeRecord = node.data;
        if (nodeRecord.empireId == GalaxyManager.neutralEmpire.empireId)
            ; // skip
        else {
            visibleNodes.add(nodeRecord);
        }
        for (EmpireNode child : node.children)
            collectVisible(child);
    }

    /**
     * Constructs a tree of all empires, rooted at the neutral empire or at the selected node.
     */
    public final EmpireNode buildTree() {
        // A selected root is a fresh node without children, so the loop below regrows only the
        // branches that connect to it.
        EmpireNode rootNode = selectedNode == null ? new EmpireNode(new EmpireRecord(GalaxyManager.neutralEmpire)) : new EmpireNode(selectedNode.data);
        for (Empire empire : GalaxyManager.empires) {
            EmpireRecord record = new EmpireRecord(empire);
            // Because the dynasty may overlap, we won't add duplicates.
            if (rootNode.findNode(record) == null) {

                // prev starts as the empire's own node and becomes the head of a chain that is
                // built upward through its older dynasty records.
                EmpireNode prev = new EmpireNode(record);

                // Walk the dynasty from the most recent record, chaining records until one is already in the tree.
                ArrayList<EmpireRecord> reversedDynasty = new ArrayList<>(empire.dynastyHistory);
                Collections.reverse(reversedDynasty);
                for (EmpireRecord dynastyRecord : reversedDynasty) {
                    // If no dynasty record is already in the tree, the loop ends without a break
                    // and the chain is dropped, so that empire is not shown at all.
                    EmpireNode existingRow = rootNode.findNode(dynastyRecord);
                    if (existingRow == null) {
                        EmpireNode newRow = new EmpireNode(dynastyRecord);
                        // Each older record becomes the parent of the chain so far, e.g. empire E
                        // with history [A, B] yields B -> E, then A -> B -> E when neither record
                        // is in the tree.
                        newRow.children.add(prev);
                        prev = newRow;
                    } else {
                        // Place this branch into the main tree.
                        existingRow.children.add(prev);
                        break;
                    }
                }
            }
        }

        return rootNode;
    }

    /**
     * Maps ticks to x positions across the screen height less 30, offset by 20 pixels.
     */
    public final void drawNode(EmpireNode node, int x, int parentY, int startYear, int endYear) {
        int width = Renderer.getScreenHeight() - 30;
        // With startYear 0, endYear 1000, a start tick of 250 and a screen height of 800, width is
        // 770 and startPos is (int)(0.25 * 770) + 20 = 212.
        int startPos = (int) ((float) (node.data.startTick - startYear) / (endYear - startYear) * width) + 20;

        boolean isLive = node.data.endTick == -1;
        // An endTick of -1 marks a living empire, whose bar runs to the right edge at width + 20.
        int endPos = isLive ? width + 20 : (int) ((float) (node.data.endTick - startYear) / (endYear - startYear) * width) + 20;

        // Draw the row
        Renderer.drawRectOutline(startPos, drawY, endPos, drawY - 21, node.data.color, true, camera);
        Renderer.drawRectOutline(startPos, drawY, endPos, drawY - 21, GalColor.BLACK, false, camera);

        // Draw the name
        String nameStr = node.data.name;
        Renderer.drawRotatedText(startPos + 2, drawY - 3, 0, null, nameStr, GalColor.WHITE, Renderer.FontKind.MONOTYPE_SMALL, camera);

        // Draw a connection back to the parent.
        GalColor colorConnection = GalColor.BLACK;
        // x is the parent's startPos, and 0 is passed only for top-level rows. The link is an
        // elbow: left from this bar to 10 pixels before the parent's start, up to the parent row,
        // then right to the parent's start.
        if (x != 0) {
            int linkX = x - 10;
            int childY = drawY - 8;
            Renderer.drawAngledLine(startPos, childY, linkX, childY, 2, colorConnection, camera);
            int parentEdge = parentY - 8;
            Renderer.drawAngledLine(linkX, childY, linkX, parentEdge, 2, colorConnection, camera);
            Renderer.drawAngledLine(linkX, parentEdge, x, parentEdge, 2, colorConnection, camera);


        } else {
            // Root node.
            Renderer.drawRectOutline(startPos-14, drawY-4, startPos-6, drawY-14, colorConnection, true, camera);

        }
        // The row's y is saved before the cursor moves because the cursor keeps moving as earlier
        // children draw their subtrees, and every child must link back to this row.
        int rowY = drawY;
        drawY -= ROW_HEIGHT;
        for (EmpireNode child : node.children)
            drawNode(child, startPos, rowY, startYear, endYear);

    }

    /**
     * The count includes the node itself, e.g. a neutral root with three childless children counts
     * 4.
     */
    public final int countNodes(EmpireNode node) {
        int result = 1;
        for (EmpireNode child : node.children)
            result += countNodes(child);
        return result;
    }


    private static final int ROW_HEIGHT = 28;

    @Override
    public void layoutChildren() {
        // The tree is rebuilt on every layout pass, so new empires and dynasty changes appear
        // without reopening the panel.
        root = buildTree();
        int count = countNodes(root);
        // Height depends on nodeCount, so a changed count is reported with WIDGET_RESIZED before
        // nodeCount is updated.
        if (count != nodeCount) {
            fireEvent(WidgetEvent.WIDGET_RESIZED);
        }
        nodeCount = count;

        // Keep the scroll position within the panel's height.
        if (this.getHeight() < Renderer.getScreenHeight())
            this.scrollY = 0;
        else if (getHeight() - scrollY < Renderer.getScreenHeight())
            scrollY = getHeight() - Renderer.getScreenHeight();

    }

    @Override
    public void draw2() {
        // Nothing is drawn, not even the background, when the unselected tree has no empires; this
        // also keeps firstElement below from throwing.
        if (selectedNode == null && root.children.isEmpty())
            return;

        // Find the boundaries of the representation
        int startYear = selectedNode == null ? root.children.firstElement().data.startTick : root.data.startTick;
        // The time axis ends at the current turn, so bars of living empires reach the right edge.
        int endYear = GalaxyManager.turn;

        // Find out when the first empire originated.
        for (EmpireNode node : root.children) {
            if (node.data.startTick < startYear)
                startYear = node.data.startTick;
        }


        this.drawBackground(GalColor.NEAR_SOLID);
        this.drawHighlight();
        this.drawHeader();

        // The first row starts 33 pixels below the panel's top edge.
        drawY = getHeight() - 33;
        // Without a selection the neutral root is not drawn; each of its children is drawn as a
        // top-level row with x = 0.
        if (selectedNode != null) {
            drawNode(root, 0, 0, startYear, endYear);
        } else {
            for (EmpireNode node : root.children)
                drawNode(node, 0, 0, startYear, endYear);
        }
    }

    @Override
    public int getHeight() {
        // One row fewer when the neutral root is hidden, plus 110 fixed pixels, e.g. 6 nodes with
        // no selection give 5 * 28 + 110 = 250.
        return (selectedNode == null ? nodeCount - 1 : nodeCount) * ROW_HEIGHT + 110;
    }

    @Override
    public int getWidth() {
        // The width matches the screen height, the same basis drawNode scales its bars to.
        return Renderer.getScreenHeight();
    }

    /**
     * A tree node storing an empire record.
     */
    public class EmpireNode {

        public Vector<EmpireNode> children;
        public EmpireRecord data;



        public EmpireNode(EmpireRecord data) {
            children = new Vector<>();
            this.data = data;
        }

        /**
         * Depth-first search by empireId that checks this node first and returns the first match,
         * or null.
         */
        public EmpireNode findNode(EmpireRecord record) {
            if (this.data.empireId == record.empireId)
                return this;
            for (EmpireNode child : children) {
                EmpireNode childResult = child.findNode(record);
                if (childResult != null)
                    return childResult;
            }
            return null;
        }
    }
}
