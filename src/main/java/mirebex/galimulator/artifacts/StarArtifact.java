/*
 * Base for artifacts that circle a home star. Each activity tick advances the orbit angle, and
 * every position getter derives the current point from the home star's centre, the angle and
 * orbitDistance.
 */
package mirebex.galimulator.artifacts;

import com.badlogic.gdx.math.Vector2;

import game.core.Empire;
import game.core.Game;
import game.core.Star;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.AuraEffect;

public abstract class StarArtifact extends Artifact {
	public static final long serialVersionUID = -2593094189537650584L;
	public Star home;
	public double angle;
	public double orbitDistance = 0.06f;
	
	public StarArtifact(Star s, Empire creator) {
		super(creator);
		this.home = s;
		// home must be set before the aura below, because getX and getY read it to place the
		// effect.
		this.angle = 0.0;

		AuraEffect ae = new AuraEffect(this.getX(), this.getY(), Star.UNIT * 2, true, 0.0002, 200, GalColor.WHITE);
		Game.effects.add(ae);
	}
	
	public void activity() {
		// At 0.003 rad per tick, one full orbit takes about 2094 ticks.
		this.angle += 0.003f;
	}
	
	public double getCalculatedX() {
		return this.home.x + Math.cos(this.angle) * this.orbitDistance;
	}

	public double getCalculatedY() {
		return this.home.y + Math.sin(this.angle) * this.orbitDistance;
	}
	
	public Vector2 getCoordinates() {
		return new Vector2((float) this.getCalculatedX(), (float) this.getCalculatedY());
	}
	
	public Star getJobLocation() {
		return this.home;
	}
	
	public float getX() {
		return (float) this.getCalculatedX();
	}
	
	public float getY() {
		return (float) this.getCalculatedY();
	}
	
	public Empire getJobEmpire() {
		return this.home.getOwner();
	}
	
	public StarArtifact() {}
}
