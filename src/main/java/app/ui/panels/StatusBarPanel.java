/*
 * Container that arranges whatever children it is given along one axis, takes both its height and
 * width from that layout, and draws only the highlight.
 */
package app.ui.panels;

public class StatusBarPanel extends Widget {

    public StatusBarPanel(BoxLayout.Axis axis) {

        layout = new BoxLayout(axis, camera);
        sizeMode = SizeMode.LAYOUT;
        layout.span = 1;

    }

    @Override
    public void draw2() {
        drawHighlight();
    }

    @Override
    public int getHeight() {
        return layout.getPadding();
    }

    @Override
    public int getWidth() {
        return layout.getSpan();
    }
}
