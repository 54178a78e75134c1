/*
 * A neutral monster that starts at a star near the (-mapHalfWidth, -mapHalfHeight) corner and
 * paths greedily toward a star near the opposite corner, armed with a planetary nuclear launcher.
 * isAlive ends it when its guide gives up, when its hit points run out, or when it reaches that
 * destination, so crossing the map finishes its run. It is hostile to every empire except the
 * neutral one.
 */
package mirebex.galimulator.actors;

import actor.behavior.IdleState;
import game.core.ActorType;
import game.core.Empire;
import game.core.Game;
import game.core.GameMessage;
import game.pathfinding.GreedyPathfinder;
import app.combat.PlanetaryNuclearMissileLauncher;

import java.io.Serializable;
import java.util.Arrays;

import mirebex.galimulator.GalColor;
import mirebex.namegenerator.NameGenerator;

public class GalaxyMan extends StateActor implements Serializable {
	public static final long serialVersionUID = 1L;

	public GalaxyMan() {
		super(Game.findStarWithin(-Game.mapHalfWidth(), - Game.mapHalfHeight(), 20, null), "galaxyman1.png", 0.06f, 0.06f, 0.0023f, new GreedyPathfinder(), "Galaxy Man", 10, false, true, false);
		
		type = ActorType.GALAXY_MAN;

		GameMessage msg = new GameMessage("GalaxyMan has arrived, insert coin!");
		Game.notifications.add(msg);
		
		// All setup after the base constructor is skipped when no neutral empire exists, leaving
		// the actor without a destination, owner, name, weapon or animation.
		if (Game.neutralEmpire != null) {
			setFinalDestination(Game.findStarWithin(Game.mapHalfWidth(), Game.mapHalfHeight(), 20, null));
			
			strategicState = new IdleState();
			setOwner(Game.neutralEmpire);
			name = NameGenerator.getRandomCuteName();
			weapons.add(new PlanetaryNuclearMissileLauncher(this, 0.5f));
			
			setColor(GalColor.YELLOW);
			// Nine frames play 1 to 5 and back to 2. Frame 1 is listed twice, so it shows for two
			// steps before the cycle repeats.
			setAnimation(Arrays.asList("galaxyman1.png", "galaxyman1.png", "galaxyman2.png", "galaxyman3.png", "galaxyman4.png", "galaxyman5.png", "galaxyman4.png", "galaxyman3.png", "galaxyman2.png"), 10);
		}
		
	}
	
	@Override
	public void activity() {
		super.activity();
	}

	@Override
	public boolean isAlive() {
		if (getGuide().hasGivenUp()) {
			return false;
		}
		if (hitPoints <= 0) {
			return false;
		}
		// Compares by reference: reaching the exact star chosen as the final destination counts as
		// death.
		if (location == getFinalDestination()) return false;
		return true;
	}

	@Override
	public boolean isHostile(Empire empire) {
		// Hostile to every empire except the neutral one.
		if (empire == Game.neutralEmpire) return false;
		return true;
	}

	@Override
	public String getDescription() {
		return "Visitors from another galaxy on a joyous rampage of destruction tourism";
	}
	
	@Override
	public boolean isBuildable() {
		return true;
	}
	@Override
	public boolean isMonster() {
		return true;
	}
}
