package app.ui.panels;

import game.core.Game;

import java.util.Vector;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.MonsterFactory;

/**
 * The sandbox panel that the sidebar opens while the player has no empire. It shows the sandbox
 * actions as buttons, three to a row; each button acts on the whole galaxy when tapped, and the
 * panel stays open for the next one.
 */
public class Target extends Widget {

	public Target() {
		color = GalColor.ORANGE;
		title = "Sandbox";
		layout = new RowLayout(camera);
		layout.margin = 3;

		Vector<Widget> items = new Vector<>();
		items.add(new Panel.TextButton("Spawn a monster ...") {
			@Override
			public void activate() {
				showMonsterChoice(Target.this);
			}
		});
		items.add(new MonsterSpawner(this, "Spawn random monsters"));
		items.add(new SupernovaSpawner(this, "Supernovas"));
		items.add(new SpawnTradersButton(this, "Spawn traders"));
		items.add(new SpawnInvadersAction(this, "Space invaders"));
		items.add(new LoopTask(this, "Spawn shield ships"));
		items.add(new ArtifactSpawner(this, "Spawn artifacts"));
		items.add(new LinkAllSystems(this, "Unlink all systems"));
		items.add(new PoliticalTurmoilAction(this, "Political turmoil"));
		items.add(new RiotItem(this, "Riots everywhere"));
		items.add(new AuraEffectAction(this, "Unstable stars break away"));
		items.add(new ApplyAllAction(this, "An empire for every star"));
		items.add(new CoalitionAction(this, "Coalition against the largest"));
		items.add(new RandomizeReligionAction(this, "Randomize religions"));
		items.add(new PlotArmorButton(this, "Plot armor for everyone"));
		items.add(new BudgetItem(this, "Even out quests"));
		items.add(new AverageAgeReport(this, "Average age"));
		items.add(new ActivateFirstButton(this, "Show the oldest person"));
		items.add(new Panel.TextButton("Totems") {
			@Override
			public void activate() {
				Game.showPanel(new TotemPanel());
			}
		});

		int column = 0;
		for (Widget item : items) {
			addChild(item);
			column++;
			if (column == 3) {
				layout.reset();
				column = 0;
			}
		}
		layout.arrange();
	}

	/**
	 * Offers every monster by name, plus Cancel, over the open panel. The chosen monster is
	 * spawned and the panel closes, so the map is clear to watch it.
	 */
	public static void showMonsterChoice(Target target) {
		Vector<Object> names = new Vector<>();
		names.add("[RED]Cancel[]");
		for (MonsterFactory factory : MonsterFactory.values()) {
			names.add(factory.monsterName());
		}
		ChoiceDialog dialog = Game.showChoiceDialog("Spawn a monster", "Which monster shall enter the galaxy?", names, 0, null, false);
		if (dialog != null) {
			dialog.listeners2.add(new MonsterSpawnCallback(target, true));
		}
	}

	/**
	 * Closes the panel when close is true; false leaves it open.
	 */
	public static void closeTarget(Target target, boolean close) {
		if (close) {
			target.fireEvent(WidgetEvent.WIDGET_CLOSED);
		}
	}

	@Override
	public void onTouchDown(double x, double y) {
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
		return 30 + layout.getPadding();
	}

	@Override
	public int getWidth() {
		return layout.getSpan() + layout.margin;
	}
}
