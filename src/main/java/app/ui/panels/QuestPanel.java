/*
 * Vertical list of current quests, one QuestEntry for each entity in GalaxyManager.agents. A
 * placeholder line is added when there are none, and a "Quests" label is added last.
 * layoutChildren rebuilds only when the agent count differs from questCount, so if one agent
 * replaces another with no change in count, the old row stays. Each QuestEntry watches its own
 * entity; once it is finished, the entry swaps in a completion message with Welcome and Destroy
 * buttons. Both the panel and its entries size themselves from their layouts' padding and span.
 */
package app.ui.panels;

import app.ui.panels.BoxLayout.Axis;
import game.core.Entity;
import game.core.GalaxyManager;
import game.core.Renderer.FontKind;

import mirebex.galimulator.GalColor;

public class QuestPanel extends Widget {

	public int questCount=0;

	public QuestPanel() {
		sizeMode = SizeMode.LAYOUT;
	    layout = new BoxLayout(Axis.VERTICAL, camera);

	    rebuildQuests();
	}

	public void onTouchDown(double x, double y)
	{
		// y is flipped against the panel height before entries hit-test the touch.
		super.onTouchDown(x, getHeight() - y);
		
	}

	public final void rebuildQuests() {
		clearChildren();
		// questCount is the only record of what was built; layoutChildren compares it against the
		// live size.
		questCount = GalaxyManager.agents.size();
		
		for(Entity quest : GalaxyManager.agents) {
			addChild(new QuestEntry(quest));
		}
		
		if(GalaxyManager.agents.isEmpty())
		{
			TextLabel2 empty = new TextLabel2("No current quests, wait for a ship to feel adventureous",
					800,30,GalColor.BLACK,GalColor.WHITE,false,FontKind.FRIENDLY,8);
			addChild(empty);
		}
		
		TextLabel2 title = new TextLabel2("Quests",800,30,GalColor.WHITE,GalColor.BLACK,false,FontKind.MONOTYPE_DEFAULT,8);
		
		addChild(title);

		layout.arrange();
	}
	
	@Override
	public void layoutChildren()
	{
		super.layoutChildren();
		
		if(questCount != GalaxyManager.agents.size())
		{
			rebuildQuests();
			// The resize event matters because this panel's height is its layout padding, which
			// the rebuild has just changed.
			fireEvent(WidgetEvent.WIDGET_RESIZED);
		}
	}
	
	/**
	 * Row for one agent, replaced once by completion text and buttons after quest.finished turns
	 * true.
	 */
	public class QuestEntry extends Widget
	{
		
		public final Entity quest;
		public boolean completionShown = false;

		public QuestEntry(final Entity q)
		{
			this.quest = q;
			sizeMode = SizeMode.LAYOUT;
		
			    layout = new RowLayout(camera);
			    
			// Description and owner come first. reset is then called before a blank label and a
			// PercentLabel that starts at "20%" and is given this entry.
			showQuestDetails();
		    
		    ((RowLayout)layout).reset();

			TextLabel2 quester = new TextLabel2("",700,30,GalColor.WHITE,GalColor.DARK_ORANGE,true,FontKind.FRIENDLY,8);

			addChild(quester);
			
			PercentLabel gain = new PercentLabel(this,"20%", 100, 30, GalColor.WHITE,GalColor.DARK_ORANGE,true,FontKind.MONOTYPE_DEFAULT,8);
			addChild(gain);
			
			layout.arrange();

		}
		
		/**
		 * Appends without clearing: layoutChildren clears before calling it, and the constructor
		 * starts with no children.
		 */
		public final void showQuestDetails() { // used in layout-update and constructor!
			TextLabel2 questDesc = new TextLabel2(quest.description, 400,30,GalColor.WHITE,GalColor.GRAY,true,FontKind.MONOTYPE_DEFAULT,8);
			addChild(questDesc);
			
			TextLabel2 owner = new TextLabel2(quest.owner.getName(), 400,30,quest.owner.getDecorativeColor(),GalColor.LIGHT_GRAY,true,FontKind.MONOTYPE_DEFAULT,8);
			addChild(owner);
		}

		@Override
		public void layoutChildren()
		{
			super.layoutChildren();
			if(!completionShown && quest.finished)
			{
				completionShown = true;
				clearChildren();
				showQuestDetails();
				((RowLayout)layout).reset();

				// In libGDX colour markup, [RED] starts red text and [] returns to the previous
				// colour, so only the target's name is red.
				String text = "Completed! A [RED]" + quest.target.name;
				
				text = text + "[] was found.";
				
				TextLabel2 complete = new TextLabel2(text, 500,30,GalColor.BLACK,GalColor.WHITE,true,FontKind.FRIENDLY,8);
				addChild(complete);				
				
				// Both buttons are given this entry as their owner; what they do is defined in
				// their own classes.
				ActionButton button = new ActionButton(this, "Welcome",150,30,GalColor.WHITE,GalColor.BLUE,true,FontKind.FRIENDLY,8);
				addChild(button);
				
				DestructButton reap = new DestructButton(this, "Destroy",150,30,GalColor.WHITE,GalColor.RED ,true,FontKind.FRIENDLY,8);
				addChild(reap);
			
				layout.arrange();
			}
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

	@Override
	public void draw2() {
		drawHighlight();
	}

	@Override
	public int getHeight()
	{
		return layout.getPadding();
	}

	@Override
	public int getWidth()
	{
		return layout.getSpan();
	}


	@Override
	public boolean isHovered() {
		// Always reports hovered, whatever the pointer position.
		return true;
	}
	
}
