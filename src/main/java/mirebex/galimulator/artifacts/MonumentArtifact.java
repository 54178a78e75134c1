/*
 * A decorative orbiting monument. Building it sets the home star's brightness to 0.99. It gives no
 * combat bonus and is drawn as an unrotated white square sprite at its orbit position.
 */
package mirebex.galimulator.artifacts;

import game.core.Empire;
import game.core.Renderer;
import game.core.Star;

import mirebex.galimulator.GalColor;

public class MonumentArtifact extends StarArtifact {
	public static final long serialVersionUID = 1L;

	public MonumentArtifact(Star home, Empire creator) {
		super(home, creator);

		home.setBrightness(0.99f);

		this.description = "Lunar Monument";
	}

	public int getCombatBonus(Star star, Empire attackingPlayer, Star target, boolean defense) {
		return 0;
	}

	public void draw() {
		double dx = Math.cos(this.angle) * this.orbitDistance;
		double dy = Math.sin(this.angle) * this.orbitDistance;

		Renderer.drawRegionSquare(
				Renderer.getRegion("lunarmonument.png"),
				(float) (this.home.x + dx),
				(float) (this.home.y + dy),
				0.05f,
				0,
				GalColor.WHITE
		);
	}

	public MonumentArtifact() {}
}
