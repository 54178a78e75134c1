/*
 * A fixed 70 by 70 button that shows the current map mode's icon. Touching it opens a vertical
 * menu of map modes, and choosing one switches the global MapMode.mode.
 */
package app.ui.panels;

import game.core.Game;
import game.core.MapMode;
import game.core.Renderer;

import java.util.Vector;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.TextEffect;

public class MapModePanel extends Widget {
    @Override
    public void onTouchDown(double touchX, double touchY) {
        Vector<Panel.Item> items = new Vector<>();
        MapMode.MapModeType[] maps = MapMode.MapModeType.values();
        // Only the first seven MapModeType values are listed, in declaration order.
        for(int i = 0; i < 7; i++){
            MapMode.MapModeType map = maps[i];
            items.add(new Panel.IconLabel(map.name(), map.icon){
                @Override
                public void activate() {
                    MapMode.MapModeType mode = map;
                    MapMode.MapModeType was = MapMode.mode;
                    // Buffers are cleared before the mode changes. A text notice is then placed 10
                    // to the right of the touch, at screen height minus 500, and a resize is
                    // announced.
                    Renderer.clearBuffers();
                    MapMode.mode = mode;
                    TextEffect effect = new TextEffect("Map mode: " + MapMode.mode.toString(), (float) touchX + 10, Renderer.getScreenHeight() - 500, GalColor.WHITE, GalColor.SEMI_OPAQUE, 100);
                    Game.effects.add(effect);
                    fireEvent(WidgetEvent.WIDGET_RESIZED);
                }
            });
        }
        Game.showSelectionMenu(items, LayoutSpec.Orientation.VERTICAL, Alignment.MAPMODE_SELECT);
    }

    @Override
    public void draw2() {
        int w = 70;
        int h = 70;
        // The icon is inset by 15% on each side: pad is 10, so the icon is 50 by 50 at (10, 10).
        int pad = (int)(0.15f * w);
        Renderer.drawPatch(Renderer.PatchKind.NICEBUTTON.patch, 0, 0, w, h, GalColor.SEMI_OPAQUE, camera);
        Renderer.drawRegionWithCamera(MapMode.mode.icon, pad, pad, w - pad * 2, h - pad * 2, 0f, GalColor.WHITE, false, camera);
    }

    @Override
    public int getWidth() {
        return 70;
    }

    @Override
    public int getHeight() {
        return 70;
    }

    @Override
    public boolean isClosed() {
        return true;
    }
}
