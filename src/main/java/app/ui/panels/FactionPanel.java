/*
 * Lists the factions of one empire as touchable rows in a red titled panel. The constructor adds
 * one FactionRow for each entry of empire.pendingActions and arranges them through a RowLayout, so
 * the panel height follows the layout padding. Each row shows the faction name, its uprising
 * progress as a capped percent that is recomputed on every layout pass, and its star count.
 * Touching a row opens that faction's details.
 */
package app.ui.panels;

import app.faction.Faction;
import app.ui.panels.BoxLayout.Axis;
import game.core.Empire;
import game.core.GalaxyManager;
import game.core.Renderer.FontKind;

import mirebex.galimulator.GalColor;

public class FactionPanel extends Widget {

	public Empire empire;
	
	public FactionPanel(Empire empire) {
		this.empire = empire;
		layout = new RowLayout(camera);
		title = "Factions in this empire";
		color = GalColor.RED;
		
		int counter = empire.systemCount;
		
		for(Faction faction : empire.pendingActions) {
			FactionRow row = new FactionRow(faction);
			addChild(row);
			layout.reset();
		}
		layout.arrange();
	}

	@Override
	public void onTouchDown(double x, double y)
	{
		// Touch y is flipped against the panel height before children see it: with height 200, a
		// touch at y=50 reaches the rows as 150.
		super.onTouchDown(x, getHeight() - y);
	}
	
	@Override
	public void draw2() {
		drawBackground(GalColor.NEAR_SOLID);
		drawHeader();
		drawHighlight();
	}
	@Override
	public int getHeight() {
		// Height is 34 pixels plus the layout padding, which grows with each row added in the
		// constructor.
		return 34 + layout.getPadding();
	}

	@Override
	public int getWidth() {
		return 800;
	}
	
	public class FactionRow extends Widget
	{
		public final Faction factionInfo;
		
		public FactionRow(Faction info) {		
			factionInfo = info;
			layout = new BoxLayout(Axis.HORIZONTAL, camera);
			sizeMode = SizeMode.LAYOUT;
			
			TextLabel2 factionName = new TextLabel2(info.name, 300, 30,info.color,null,false,FontKind.SPACE, 8);
			addChild(factionName);
			
			// Progress becomes a whole percent by truncation and is clamped at 100, so 0.456 shows
			// 45% and 1.37 shows 100%. The override repeats this in layoutChildren, so the label
			// follows the faction's current progress and not the value from construction.
			TextLabel2 factionProgress = new TextLabel2(Math.min((int)(info.uprisingProgress * 100),100) + "%", 100, 30,GalColor.WHITE,null,false,FontKind.SPACE, 8) {
				public void layoutChildren() {
					setText(Math.min((int)(factionInfo.uprisingProgress * 100),100) + "%");
				}
			};
			addChild(factionProgress);
			
			String starCount = factionInfo.size + " stars";
			TextLabel2 factionPower = new TextLabel2(starCount, 100, 30,GalColor.WHITE,null,false,FontKind.SPACE, 8);
			addChild(factionPower);
	
			
		}
	
		public void onTouchDown(double x, double y)
		{
			// Any touch inside the row opens the faction's details; no position test is made.
			GalaxyManager.showDetails(factionInfo, false, null, false);
			
		}
		
		@Override
		public void draw2() {			
			drawHighlight();
		}
	
		@Override
		public int getHeight()
		{
			return 30;
		}
	
		@Override
		public int getWidth()
		{
			return 800;
		}

	}
}
