package app.ui.panels;

import game.core.Empire;
import game.core.Game;
import game.core.OptionListener;
import game.core.PlayerState;
import game.core.Renderer;
import game.core.Renderer.FontKind;
import game.core.SettingsScreen;

import java.util.Vector;

import mirebex.galimulator.GalColor;

/**
 * The emperor's spy network: how many agents are free, and a row per agent. The agent's button
 * offers the missions (OptionListener sets the pick); the target button sends the agent into
 * another empire, or recalls it, which frees it again.
 */
public class SpyNetworkPanel extends Widget {

	public SpyNetworkPanel() {
		color = GalColor.ORANGE;
		title = "Spy network";
		layout = new RowLayout(camera);
		layout.margin = 8;
		final PlayerState state = Game.playerState;

		addChild(new TextLabel2("", 600, 40, GalColor.BLACK, null, false, FontKind.SPACE, 1) {
			@Override
			public void layoutChildren() {
				setText("Free agents: " + state.countUnits() + " of " + state.units.size());
			}
		});
		layout.reset();

		for (int i = 0; i < state.units.size(); i++) {
			final int number = i + 1;
			final SettingsScreen unit = state.units.get(i);
			addChild(new TextLabel(Renderer.PatchKind.BUTTON3, 296, 50, describe(number, unit), FontKind.FRIENDLY, GalColor.WHITE, GalColor.GRAY, 3) {
				@Override
				public void onTouchDown(double x, double y) {
					showMissions(unit);
				}

				@Override
				public void layoutChildren() {
					setText(describe(number, unit));
				}
			});
			addChild(new TextLabel(Renderer.PatchKind.BUTTON3, 296, 50, describeTarget(unit), FontKind.FRIENDLY, GalColor.WHITE, GalColor.GRAY, 3) {
				@Override
				public void onTouchDown(double x, double y) {
					showTargets(unit);
				}

				@Override
				public void layoutChildren() {
					setText(describeTarget(unit));
				}
			});
			layout.reset();
		}
		layout.arrange();
	}

	/**
	 * For example "Agent 2: Improve relations", or "Agent 1: no mission".
	 */
	public static String describe(int number, SettingsScreen unit) {
		return "Agent " + number + ": " + (unit.selected == null ? "no mission" : unit.selected.key);
	}

	/**
	 * "Free" for an agent at home, otherwise the empire it works in.
	 */
	public static String describeTarget(SettingsScreen unit) {
		return unit.owner == Game.neutralEmpire ? "[GREEN]Free[]" : "In " + unit.owner.getColoredName();
	}

	/**
	 * Offers each mission by its key. OptionListener matches the key it gets back by identity, so
	 * the keys themselves are offered.
	 */
	public static void showMissions(SettingsScreen unit) {
		Vector<Object> keys = new Vector<>();
		for (SettingsScreen.Option option : SettingsScreen.Option.values()) {
			keys.add(option.key);
		}
		ChoiceDialog dialog = Game.showChoiceDialog("Spy mission", "Choose the agent's mission", keys, 0, null, false);
		if (dialog != null) {
			dialog.listeners2.add(new OptionListener(unit));
		}
	}

	/**
	 * Offers every other empire, and Recall. Sending the agent puts it in that empire, working on
	 * it; recalling frees it.
	 */
	public static void showTargets(final SettingsScreen unit) {
		Vector<Object> options = new Vector<>();
		options.add("[GREEN]Recall[]");
		for (Empire empire : Game.empires) {
			if (empire != Game.neutralEmpire && empire != unit.employer) {
				options.add(empire);
			}
		}
		ChoiceDialog dialog = Game.showChoiceDialog("Spy target", "Where shall the agent work?", options, 0, null, false);
		if (dialog != null) {
			dialog.listeners2.add(new ChoiceDialog.Callback() {
				@Override
				public void accept(Object choice) {
					if (choice instanceof Empire) {
						unit.owner = (Empire) choice;
						unit.target = (Empire) choice;
					} else if (choice != null) {
						unit.owner = Game.neutralEmpire;
						unit.target = null;
					}
				}
			});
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
		return 616;
	}
}
