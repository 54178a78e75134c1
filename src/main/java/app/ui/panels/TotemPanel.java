/*
 * Fixed 600x360 panel for placing and recalling world totems. Each totem type gets a 55-pixel row
 * starting 26 pixels from the top, with a Place cell from x 400 to 500 and a Recall cell from 500
 * to 600. Tapping Place selects or deselects a type. The constructor registers the panel as a
 * global input listener, so while a type is selected, a tap elsewhere moves that type's world
 * totem there and activates it. Recall parks the totem at the origin and deactivates it.
 */
package app.ui.panels;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

import game.core.GalaxyManager;
import game.core.GlobalInputListener;
import game.core.Renderer;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.Totem;

public class TotemPanel extends Widget implements GlobalInputListener {

    /**
     * The totem type waiting for a world tap; when it is null, globalTap ignores taps.
     */
    public Totem.TotemType selectedTotem;

    public TotemPanel() {
        GalaxyManager.addQuest(this);
    }

    @Override
    public void onTouchDown(double x, double y) {
        // Any touch left of the buttons, at x below 400, clears the selection.
        if (x < 400) {
            selectedTotem = null;
            return;
        }

        int top = 26;
        Totem.TotemType[] values = Totem.TotemType.values();
        for (int i = 0; i < 6; i++) {
            Totem.TotemType totem = values[i];
            // Rows are 55 high starting at y 26, so a tap at y 100 falls in the second row, 81 to
            // 136; the exact row edges match no row.
            if (y > top && y < top + 55) {
                if (x > 500) {
                    selectedTotem = null;
                    // World totems are looked up by the type's index in GalaxyManager.totems.
                    Totem worldTotem = GalaxyManager.totems.elementAt(totem.index);
                    worldTotem.setPosition(0,0);
                    worldTotem.setActive(false);
                }
                else {
                    if (selectedTotem == totem) {
                        selectedTotem = null;
                    } else {
                        selectedTotem = totem;
                    }
                }
            }
            top += 55;
        }
    }

    @Override
    public boolean globalTap(float x, float y) {
        if (selectedTotem != null) {
            // Converts the screen tap to HUD coordinates, flips y against the screen height, and
            // then converts the point to world coordinates.
            Vector3 pt = new Vector3(x, y, 0);
            Renderer.hudCamera.unproject(pt);
            pt.y = Renderer.getScreenHeight() - pt.y;
            Renderer.unprojectToWorld(pt);
            Totem worldTotem = GalaxyManager.totems.elementAt(selectedTotem.index);
            worldTotem.setPosition(pt.x, pt.y);
            worldTotem.setActive(true);
            // Returning true claims the tap. The selection stays, so further taps keep moving the
            // same totem.
            return true;
        }

        return false;
    }

    @Override
    public boolean globalPan(float x, float y) {
        return false;
    }

    @Override
    public boolean globalPanStop(float x, float y) {
        return false;
    }

    @Override
    public boolean globalKeyDown(float x, float y) {
        return false;
    }

    @Override
    public void dispose() {
        GalaxyManager.monsterLists.remove(this);
    }

    @Override
    public void draw2() {
        int width = 600;
        int height = 360;

        Renderer.drawRectOutline(1, 1, width - 1, height - 1, GalColor.GRAY, false, this.camera);
        GalColor clv = new GalColor(1, 1, 1, 0.5f);
        Renderer.drawRectOutline(1, 1, 38, height - 1, clv, true, this.camera);
        Renderer.drawRectOutline(1, height - 1 - 25, width - 1, height - 1, clv, true, this.camera);
        Renderer.drawRotatedText(3, height - 2, 0, null, "Totems", GalColor.WHITE, Renderer.FontKind.SPACE, this.camera);
        int top = 26;
        for (Totem.TotemType totem: Totem.TotemType.values()) {
            TextureRegion icon = Renderer.getRegion(totem.getIcon());
            // Drawing measures y upward from the bottom, so each row sits at height - top,
            // mirroring the top-down rows used in onTouchDown.
            Renderer.drawRegionWithCamera(icon, 19, height - top - 27.5f, 44, 44, 0, GalColor.WHITE, true, this.camera);

            // The Place cell is outlined green for the selected type and grey otherwise.
            GalColor lineColor = GalColor.GRAY;
            if (selectedTotem == totem) {
                lineColor = GalColor.GREEN;
            }

            // textbox lines
            Renderer.drawRotatedText(
                    45, height - top - 3, 0, null, totem.getName(), GalColor.WHITE, Renderer.FontKind.MONOTYPE_BIG, this.camera);
            Renderer.drawRotatedText(
                    45, height - top - 3 - Renderer.getDefaultFontSize(), 0, null, totem.getDescription(), GalColor.WHITE, Renderer.FontKind.MONOTYPE_BIG, this.camera);

            float buttonDividerX = 500;
            float buttonDividerY = height - top - 55;
            Renderer.drawRectOutline(400, height - top, buttonDividerX, buttonDividerY, lineColor, true, this.camera);
            Renderer.drawRectOutline(buttonDividerX, height - top, 600, buttonDividerY, GalColor.WHITE, true, this.camera);
            Renderer.drawRotatedText(410, height - top - Renderer.getDefaultFontSize() / 2, 0, null, "Place", GalColor.WHITE, Renderer.FontKind.MONOTYPE_BIG, this.camera);
            Renderer.drawRotatedText(510, height - top - Renderer.getDefaultFontSize() / 2, 0, null, "Recall", GalColor.WHITE, Renderer.FontKind.MONOTYPE_BIG, this.camera);

            // Line
            Renderer.drawAngledLine(0, height - top - 55, 600, height - top - 55, 2, GalColor.GRAY, this.camera);

            top += 55;
        }
    }

    @Override
    public int getWidth() {
        return 600;
    }

    @Override
    public int getHeight() {
        return 360;
    }
}
