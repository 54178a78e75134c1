/*
 * A player-steered neutral actor that starts near the bottom of the map and carries a single
 * anti-ship missile launcher. keyDown moves it one body width left or right for each arrow press,
 * and space fires straight up. It treats every actor except itself as hostile, gains no
 * experience, and shows only its instruction text as its description.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.Input.Keys;

import app.combat.AntiShipMissileLauncher;
import game.core.ActorType;
import game.core.Game;
import game.pathfinding.AStarPathfinder;

import mirebex.galimulator.GalColor;

public class GalaxyDefender extends StateActor {
	public static final long serialVersionUID = 1L;

	public GalaxyDefender() {
		super(null, "invader-defender.png", 0.05f, 0.05f, 0, AStarPathfinder.createAStarIfPossible(), "Galaxy defender", 2, false, false, false);
		type = ActorType.GALAXY_DEFENDER;
		setOwner(Game.neutralEmpire);
		setColor(GalColor.WHITE);
		
		setName("Player 1");
		
		x = 0f;
		// Starts at x 0, two body widths above -mapHalfHeight, so the whole sprite sits inside the
		// map edge.
		y = -Game.mapHalfHeight() + width * 2;
		
		weapons.add(new AntiShipMissileLauncher(this));
	}

	/**
	 * Experience is discarded, so the defender never levels up.
	 */
	@Override
	public void addXP(int damage) {
	}

	@Override
	public String getDescription() {
		return "Steer me with arrow keys and press space to fire!";
	}

	@Override
	public boolean isHostile(Actor actor) {
		// Hostile to every other actor, including other neutral-owned ones such as the invaders.
		if (actor == this) return false;
		return true;
	}
	
	@Override
	public boolean showDescriptionOnly() {
		return true;
	}
	
	@Override
	public boolean wantsKeys() {
		return true;
	}
	

	@Override
	public void keyDown(int keyCode) {
		System.out.println(keyCode);
		switch (keyCode) {
		case Keys.LEFT:
			// Each press moves exactly one body width, with no smoothing between frames.
			x -= width;
			break;
		case Keys.RIGHT:
			x += width;
			break;
		case Keys.SPACE:
			// An angle of PI/2 points along positive y, straight up toward the rows above.
			fireAtAngle((float) Math.PI / 2f);
			break;
		}
		
	}

}
