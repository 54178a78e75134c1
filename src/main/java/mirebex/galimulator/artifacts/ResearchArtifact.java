/*
 * An orbiting laboratory that reports a fixed research bonus. While its home star is inhabited, it
 * randomly spawns white debris and aura effects at its orbit position. draw loads its texture by
 * name and renders it through Renderer.camera.
 */
package mirebex.galimulator.artifacts;

import com.badlogic.gdx.graphics.Texture;

import game.core.Empire;
import game.core.Game;
import game.core.Renderer;
import game.core.Star;

import mirebex.galimulator.Debris;
import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.AuraEffect;

public class ResearchArtifact extends StarArtifact {
	public static final long serialVersionUID = 1L;

	public ResearchArtifact(Star home, Empire creator) {
		super(home, creator);

		this.description = "Research Laboratory";
	}
	
	/**
	 * The bonus is constant, whether or not the home star is inhabited.
	 */
	public int getResearchBonus() {
		return 10;
	}
	
	public void activity() {
		super.activity();
		
		if (this.home.isInhabited()) {
			// These are two independent rolls per tick, each about 1% likely, so both effects can
			// spawn on the same tick. An uninhabited star spawns neither.
			if (Math.random() > 0.99) {
				float dx = (float) (Math.cos(this.angle) * this.orbitDistance);
				float dy = (float) (Math.sin(this.angle) * this.orbitDistance);
				
				Debris d = new Debris((float) this.home.x + dx, (float) this.home.y + dy, GalColor.WHITE);
				Game.effects.add(d);
			}
			
			if (Math.random() > 0.99) {
				float dx = (float) (Math.cos(this.angle) * this.orbitDistance);
				float dy = (float) (Math.sin(this.angle) * this.orbitDistance);
				
				AuraEffect ae = new AuraEffect(this.home.x + dx, this.home.y + dy, 0.05f, true, -0.001f, 100, GalColor.WHITE);
				Game.effects.add(ae);
			}
		}
	}
	
	public void draw() {
		double dx = Math.cos(this.angle) * this.orbitDistance;
		double dy = Math.sin(this.angle) * this.orbitDistance;

		Texture t = Renderer.loadTexture("ResearchArtifact.png");

		Renderer.drawTextureWithCamera(
				t,
				(float) (this.home.x + dx),
				(float) (this.home.y + dy),
				0.05f,
				0.05f,
				0,
				GalColor.WHITE,
				true,
				Renderer.camera
		);
	}

	public ResearchArtifact() {}
}
