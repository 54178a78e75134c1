/*
 * A STIAN religion-spreading ship named "Some ship", with a laser, a chain missile launcher and a
 * support bonus of 1. The one-argument constructor builds it as basic.
 */
package mirebex.galimulator.actors;

import app.combat.ChainMissileLauncher;
import app.combat.LaserWeapon;
import game.core.Star;

import mirebex.galimulator.Religion;

public class SomeShip extends ReligionSpreader {
	public static final long serialVersionUID = 1L;

	public SomeShip(Star home) {
		this(home, true);
	}

	@Override
	public void activity() {
		super.activity();
		
		
	}
	public SomeShip(Star home, boolean basic) {
		super(home, "someship.png", 0.07f, 0.07f, 0.001f, "SomeShip", 4, basic, true, Religion.STIAN);
		this.setUncoloredTextureName("someship-nocol.png");
		this.name = "Some ship";

		this.supportBonus = 1;

		weapons.add(new LaserWeapon(this, 60));
		weapons.add(new ChainMissileLauncher(this));
	}

	public String getDescription() {
		return "Just some ship";
	}
}
