/*
 * One line describing a peace treaty, optionally starting with the first party's name, then "Peace
 * with" and the second party. The labels sit in a horizontal box whose height is 1.2 times the
 * default font size. Touching anywhere on the row opens a relation inspector for the two parties.
 */
package app.ui.panels;

import app.diplomacy2.RelationInspector;
import app.ui.panels.BoxLayout.Axis;
import game.core.GalaxyManager;
import game.core.Renderer;
import game.core.Renderer.FontKind;
import game.core.Treaty;

import mirebex.galimulator.GalColor;

public class PeaceRow extends Widget {
	
	public final Treaty treaty;
	
	public PeaceRow(Treaty treaty, boolean showFirst) {
		super();
		this.treaty = treaty;
		sizeMode = SizeMode.LAYOUT;
		layout = new BoxLayout(Axis.HORIZONTAL, camera);
		FontKind font = FontKind.MONOTYPE_DEFAULT;
		
		if (showFirst) {
			String start = treaty.first.getColoredName()+" : ";
			// getHeight reads only the font size, so it works while the constructor is still
			// building: font size 20 gives labels 24 tall.
			TextLabel2 first = new TextLabel2(start, -1, getHeight(),
					GalColor.WHITE,null,false,font,8);
			addChild(first);
	
		}
		String trade = "Peace with";
		TextLabel2 imports = new TextLabel2(trade, -1, getHeight(), GalColor.WHITE,null,false, FontKind.MONOTYPE_SMALL, 8);
		addChild(imports);
		
		String start2 = " : " + treaty.second.getColoredName();
		TextLabel2 second = new TextLabel2(start2, -1, getHeight(), GalColor.WHITE,null,false,font,8);
		addChild(second);
		
		layout.arrange();
	}
	
	@Override
	public void onTouchDown(double x, double y) {
		GalaxyManager.showDetails(new RelationInspector(treaty.first,treaty.second),true,null, false);

	}

	@Override
	public void draw2()
	{
		drawHighlight();
	}

	@Override
	public int getHeight() {
		return (int)(Renderer.getDefaultFontSize() * 1.2f);
	}
	@Override
	public int getWidth() {
		// Width is the span of the arranged labels plus 10 pixels, so it means something only
		// after layout.arrange in the constructor.
		return layout.getSpan() + 10;
	}

}
