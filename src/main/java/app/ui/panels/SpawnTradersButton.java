/*
 * Button that queues one Trader at a random star per 15 of Game.starCountTarget, rounded up: a
 * target of 310 gives 21.
 */
package app.ui.panels;

import game.core.Game;

import mirebex.galimulator.actors.Trader;

public class SpawnTradersButton extends Panel.TextButton {

	public SpawnTradersButton(Target emtar, Object label) {
		super(label);
	}

	@Override
	public void activate() {
		for (int i = 0; i < Game.starCountTarget / 15.0f; i++) {
			Trader trader = new Trader(Game.randomStar());
			Game.pendingActors.add(trader);
		}
	}
}
