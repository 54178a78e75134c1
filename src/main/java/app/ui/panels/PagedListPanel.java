/*
 * Shows one page of a shared item list at a time, filling the page until the next item would
 * overflow the given height, with Previous and Next buttons below. A button press moves pageIndex
 * and sets dirty false. The next layout pass sees dirty false and rebuilds the page, and buildPage
 * then sets dirty true again. The panel's size is fixed by the width and height passed in.
 */
package app.ui.panels;

import game.core.ActiveMode;
import game.core.Display;
import game.core.Renderer.ButtonStyle;
import game.core.Renderer.FontKind;
import java.util.ArrayList;
import mirebex.galimulator.GalColor;

public class PagedListPanel extends Widget {

    public ArrayList<Panel.Item> items;

    public final int width;
    public final int height;
    public int pageIndex;
    /**
     * Items per page, learned when a page overflows; it starts at 0, so the first page starts at
     * item 0.
     */
    public int pageItems = 0;

    public boolean dirty = true;


    public PagedListPanel(ArrayList<Panel.Item> items, int width, int height) {

        this.items = items;
        this.width = width;
        this.height = height;

        sizeMode = SizeMode.LAYOUT;
        layout = new RowLayout(camera);
        ((RowLayout) layout).span = 1;

        pageIndex = 0;

        buildPage();
    }

    public final void buildPage() {

        clearChildren();

        int height = 0;
        int count = 0;

        // The page starts at pageIndex times the count found on the last page that overflowed.
        int i = pageIndex * pageItems;
        while (i < items.size()) {

            var item = items.get(i);

            addChild(item);
            layout.reset();

            height += item.getHeight();
            count += 1;
            i++;

            // Looks ahead by reusing this item's height as an estimate for the next one. With
            // height 400, items 100 tall and spacing 20, three items give 300 + 100 + 20 = 420,
            // which exceeds 390, so a page holds three items.
            int totalHeight = height + item.getHeight() + ((Display) ActiveMode.current).spacing;

            if (totalHeight > this.height - 10) {
                pageItems = count;
                break;
            }
        }

        addChild(new Spacer(0, 10));
        layout.reset();

        var prevButton = new Button(ButtonStyle.BUTTON3, (int) (innerWidth() / 2.1f),
            ((Display) ActiveMode.current).spacing,
            "Previous",
            FontKind.SPACE,
            pageIndex > 0 ? GalColor.BLUE : GalColor.LIGHT_GRAY,
            GalColor.GRAY,
            3) {

            @Override
            public void onTouchDown(double screenX, double screenY) {

                // Ignored on the first page; otherwise the step takes effect on the next layout
                // pass.
                if (pageIndex > 0) {
                    pageIndex--;
                    dirty = false;
                }
            }
        };


        addChild(prevButton);

        addChild(new Spacer(10, 0));

        // Blue text means items remained past this page when it was built, and the Next press
        // checks that color instead of counting again.
        var nextButton = new Button(ButtonStyle.BUTTON3, (int) (innerWidth() / 2.1f),
            ((Display) ActiveMode.current).spacing,
            "Next",
            FontKind.SPACE,
            i < items.size() ? GalColor.BLUE : GalColor.LIGHT_GRAY,
            GalColor.GRAY,
            3) {

            @Override
            public void onTouchDown(double screenX, double screenY) {

                if (textColor == GalColor.BLUE) {
                    pageIndex++;
                    dirty = false;
                }
            }
        };

        addChild(nextButton);

        layout.arrange();

        // Set true last, so a rebuild requested by a button runs only once.
        dirty = true;
    }

    @Override
    public void layoutChildren() {

        if (!dirty) {
            buildPage();
        }

        super.layoutChildren();
    }

    @Override
    public void dispatchScroll(float amountX, float amountY, float worldX, float worldY) {
        // The list moves with the window that holds it. Scrolling on its own, it would tell the
        // window it resized, which puts the window's scroll back to the top.
    }

    @Override
    public void draw2() {
        drawHighlight();
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }
}
