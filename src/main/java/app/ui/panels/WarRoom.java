/*
 * Shows one row per neighbouring empire plus the neutral empire. Each row holds a portrait meter,
 * name, army size, relation score, advisor influence, and attack/defence figures for both sides,
 * then a thin separator. Rows are rebuilt from game state on every layout pass, and a resize event
 * fires after each rebuild. Tapping the influence cell opens a reassign menu of ResourceRow
 * options. Its ChoiceHandler toggles an assignment and calls showAssignMenu again, so the menu
 * reappears until Done! is chosen.
 */
package app.ui.panels;

import app.diplomacy2.RelationInspector;
import game.core.ActiveMode;
import game.core.Advisor;
import game.core.Display;
import game.core.Empire;
import game.core.Fleet;
import game.core.Game;
import game.core.Governor;
import game.core.PlayerState;
import game.core.Renderer.FontKind;
import game.core.Renderer.PatchKind;
import mirebex.galimulator.GalColor;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Vector;

public class WarRoom extends Widget {

	/**
	 * Created on first use by formatStats.
	 */
	public DecimalFormat statFormat;
	
	public WarRoom() {
		title = "War room";
		color = GalColor.ORANGE;
		layout = new RowLayout(camera);
		layout.spacing = 1;
		rebuildRows();
	}
	
	public static void showAssignMenu(WarRoom warroom, Empire target) {
		Vector<Object> options = new Vector<Object>();
		// Advisors come first, then the current empire's fleets, then the Done! entry that
		// ChoiceHandler matches by text; a handler is attached only when showChoice returns a
		// dialog.
		for (Advisor ia : Game.playerState.advisors)
			options.add(warroom.new ResourceRow(ia, target));
		for (Fleet fleet : Game.playerState.currentEmpire.fleets)
			options.add(warroom.new ResourceRow(fleet, target));
		options.add("[CYAN]Done![]");
		ChoiceDialog cd = Game.showChoice("Reassign resources", "Tap on a resource to assign it to this war", 
				options, 0, null, true);
		if (cd != null)
			cd.listeners2.add(new ChoiceHandler(warroom, target));
	}
	
	@Override
	public void onTouchDown(double posX, double posY) {
		super.onTouchDown(posX, getHeight() - posY);
	}
	
	public final void rebuildRows() {
		final FontKind big = FontKind.MONOTYPE_DEFAULT;
		
		final Empire capi = Game.playerState.currentEmpire;
		// With no current empire, nothing is added and no resize event fires.
		if (capi == null)
			return;
		
		// Rows are 1.5 units high; a unit of 40 gives 60 px rows and 54 px meters.
		int displace = (int)(((Display)ActiveMode.current).unit * 1.5f);
		
		List<Empire> others = Game.playerState.currentEmpire.getNeighbourEmpires();
		// The neutral empire gets a row as well
		others.add(Game.neutralEmpire);
		
		for (final Empire other : others) {
			this.addChild(new Meter(other, (int)(displace * 0.9f), (int)(displace * 0.9f), 1.0f, true));
			String name = other.name;
			// Names over 20 characters break at their first space onto a second line.
			if (name.length() > 20)
				name = name.replaceFirst(" ", "\n");
			String nameLabel = "[" + other.getEffectiveColor().getHexColor() + "]" + name + "[]";
			this.addChild(new TextLabel2(nameLabel, 400, displace, GalColor.WHITE, null, false, big, 8) {
				@Override
				public void onTouchDown(double a1, double b1) {
					super.onTouchDown(a1, b1);
					if (other == Game.neutralEmpire)
						Game.notify("They don't have much to say.");
					else
						Game.showEmpireInfo(other);
				}				
			});
			
			PlayerState state = Game.playerState;
			int armySize = 0;
			// Empires missing from armySizes show 0.
			if (state.armySizes.containsKey(other.empireId))
				armySize = state.armySizes.get(other.empireId).intValue();
			this.addChild(new TextLabel2(NumberFormat.format(armySize), 70, displace, GalColor.WHITE, null, false, big, 8));
			
			int myRel = other.relations.getRelation(capi);
			String relLabel = NumberFormat.format(myRel);
			
			this.addChild(new TextLabel2(relLabel, 70, displace, GalColor.WHITE, null, false, big, 8) {
				@Override
				public void onTouchDown(double a1, double b1) {
					super.onTouchDown(a1, b1);
					Game.showInspector(new RelationInspector(other, capi), false, null, false);
				}				
			});
			
			String effectDesc = "";
			float fp = 0.0f;
			// Every effect adds to fp, but only positive ones are listed; an advisor named Grand
			// Admiral with effect 0.25 adds GA:25%.
			for (Advisor ia : Game.playerState.advisors) {
				float effect = ia.influenceOn(other);
				fp += effect;
				if (effect > 0.0f) {
					// Abbreviate the advisor's name to its initials
					String initials = "";
					for (String word : ia.name.split(" "))
						initials += ("" + word.charAt(0)).toUpperCase();
					effectDesc += initials + ":" + (int)(effect * 100.0f) + "% ";
				}
			}
			if (effectDesc.isEmpty())
				effectDesc = "No resources";
			GalColor baseColor = GalColor.WHITE;
			// The background turns green when total influence reaches 1, grey when it is exactly
			// 0, and stays white otherwise, including for negative totals.
			if (fp >= 1.0f)
				baseColor = GalColor.GREEN;
			if (fp == 0.0f)
				baseColor = GalColor.GRAY;
			this.addChild(new TextLabel2(effectDesc, 250, displace, GalColor.LIGHT_GRAY, baseColor, false, FontKind.MONOTYPE_SMALL, 1) {
				@Override
				public void onTouchDown(double a1, double a2) {
					super.onTouchDown(a1, a2);
					showAssignMenu(WarRoom.this, other);
				}
			});

			
			// Attack adds tech level, one special bonus and weighted influence; defence adds tech
			// level, the other bonus and weighted cost.
			float myAttack = capi.techLevel + capi.getSpecialBonusD()
					+ Game.playerState.getWeightedInfluence(other);
			float myDefense = capi.techLevel + capi.getSpecialBonusF()
					+ Game.playerState.getWeightedCost(other);

			String myStats = formatStats(myAttack, myDefense);

			this.addChild(new TextLabel2(myStats, 100, displace, GalColor.WHITE, null, false, big, 1));

			float theirAttack = other.techLevel + other.getSpecialBonusD()
					+ other.getAllianceWeight(capi);
			float theirDefense = other.techLevel + other.getSpecialBonusF()
					+ other.getAttackWeight(capi);

			String theirStats = formatStats(theirAttack, theirDefense);


			this.addChild(new TextLabel2(theirStats, 100, displace, GalColor.WHITE, GalColor.LIGHT_GRAY, false, big, 1));
			
			// The first reset ends the stat row. The separator, 90% of inner width and 5 px high,
			// then fills its own row, which the second reset closes.
			this.layout.reset();
			
			int sepWidth = (int)(innerWidth() * 0.9f);
			this.addChild(new TextLabel(PatchKind.BUTTON3, sepWidth, 5, "", FontKind.FRIENDLY, GalColor.BLACK, GalColor.LIGHT_GRAY, 3));
			
			this.layout.reset();
		}
		
		layout.arrange();
		
		fireEvent(WidgetEvent.WIDGET_RESIZED);
		
	}

	public final String formatStats(float attack, float defense) {
		if (statFormat == null)
			statFormat = new DecimalFormat("0.0");
		// Shows one decimal place each, red attack then blue defence; 3.14 and 2.0 give 3.1 and
		// 2.0.
		return "[RED]" + statFormat.format(attack) + "[]/[BLUE]" + statFormat.format(defense) + "[]";
	}
	
	@Override
	public void layoutChildren() {
		super.layoutChildren();
		// Children are cleared first so that rows are not appended again on each layout pass.
		this.clearChildren();
		rebuildRows();
	}

	@Override
	public void draw2() {
		drawBackground(GalColor.NEAR_SOLID);
		drawHeader();
		drawHighlight();
		
	}

	public class ResourceRow {
		public final Empire owner;
		public final Advisor resource;
		public final Fleet fleet;
		
		public ResourceRow(Advisor ia, Empire owner) {
			this.owner = owner;
			resource = ia;
			fleet = null;
		}
		
		public ResourceRow(Fleet fleet, Empire owner) {
			this.owner = owner;
			resource = null;
			this.fleet = fleet;
		}
		
		@Override
		public String toString() {
			// Rows already assigned to this war's empire show green; a fleet counts as assigned
			// when its governor's target is that empire.
			if (resource != null) {
				if (resource.owner == owner)
					return "[GREEN]" + resource.name + "[]";
				else
					return "[WHITE]" + resource.name + "[]";
			} else {
				Governor governor = fleet.governor;
				if ((governor == null ? null : (Empire) governor.getTarget()) == owner)
					return "[GREEN]" +  "Fleet: " + fleet.name + "(" + fleet.ships.size() + " ships)[]";
				else
					return "[WHITE]" +  "Fleet: " + fleet.name + "(" + fleet.ships.size() + " ships)[]";
			}
		}
	}

	@Override
	public int getHeight() {
		return layout.getPadding() + 40;
	}

	@Override
	public int getWidth() {
		return 1100;
	}
	
}
