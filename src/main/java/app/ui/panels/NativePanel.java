/*
 * Pages through every entry of Identified.registry, one row each, showing its name and its type's
 * prototype. A row is green when the entry is unlocked and semi-opaque otherwise. Activating a row
 * opens its backstory screen. layoutChildren rebuilds the rows on each pass, which also refreshes
 * the title count, and then fires a resize event.
 */
package app.ui.panels;

import app.ui.panels.Panel.Item;
import app.ui.panels.Panel.StateRow;
import game.core.GalaxyManager;
import game.core.Identified;
import game.core.Renderer;

import java.util.ArrayList;

import mirebex.galimulator.GalColor;

public class NativePanel extends Widget {
	public PagedListPanel nativeList;

	public NativePanel() {
		color = GalColor.ORANGE;
		title = "Natives";
		layout = new RowLayout(camera);
		layout.margin = 3;
		clearChildren();
		ArrayList<Item> list = buildNativeList();
		nativeList = new PagedListPanel(list, 700, 600);
		title = "Natives: " + list.size();		
		addChild(nativeList);
		layout.arrange();
	}
	
	@Override
	public void onTouchDown(double x, double y)
	{
		// y is flipped against the panel height before the list hit-tests the touch.
		super.onTouchDown(x, getHeight() - y);
		
	}
	
	
	public final ArrayList<Item> buildNativeList() {
		ArrayList<Item> items = new ArrayList<Item>();
		
		for (final Identified native_ : Identified.registry) {
			// Each row is twice the default font size tall. native_ is final so the anonymous row
			// can capture it for activate.
			StateRow info = new StateRow(  
				native_.name,native_.getType().getPrototype(), native_.unlocked ? GalColor.GREEN : GalColor.SEMI_OPAQUE,
					innerWidth(), Renderer.getDefaultFontSize() * 2 ){
					
					@Override
					public void activate()
					{
											
						GalaxyManager.showBackstory(native_.name, native_.population, null, 0, Screen.NATIVE_BACKSTORY, false);
					}
				
				};
	
			items.add(info);
		}
	
		title = "Natives: " + items.size();
		return items;
	}

	@Override
	public void layoutChildren() {
		super.layoutChildren();
		PagedListPanel list = nativeList;
		list.items = buildNativeList();
		list.buildPage();
		fireEvent(WidgetEvent.WIDGET_RESIZED);
	}

	public void draw2() {
		drawBackground(GalColor.NEAR_SOLID);
		drawHeader();
		drawHighlight();
	}

	@Override
	public int getHeight() {
		return 30 + layout.getPadding();
	}

	@Override
	public int getWidth() {
		return 700;
	}
	
}
