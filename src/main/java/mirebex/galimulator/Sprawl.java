/*
 * Models a small body orbiting a home star, drawn as a pulsing circle and paired with at most one
 * partner body on a neighboring star. On each activity tick a body without a partner picks a
 * random neighbor star and a random body there, and links both ways if that body is free; a
 * partner that is no longer alive is dropped. Position follows from the turn counter and is cached
 * per turn, so drawing and lane rendering share one computed point.
 */
package mirebex.galimulator;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import game.core.Star;
import game.core.Dockable;
import game.core.Link.FactionLink;
import game.core.GalaxyManager;
import game.core.Renderer;

import java.util.ArrayList;
import java.util.Vector;

public class Sprawl extends Dockable {
	public static final long serialVersionUID = 1L;

	public static enum SprawlType {
		HABITAT {
			@Override
			public void drawSprawl(float x, float y, GalColor color, float rotation, Sprawl sprawl) {
				// Outer radius is 2R·cos(turn/1000 + rotation) + R with R = Star.radius /
				// sizeModifier, ranging from -R to 3R; with sizeModifier 4 that spans -0.25 to
				// 0.75 star radii. The inner solid circle has radius R.
				Renderer.drawGradientCircle((double)x, (double)y, (double)((Star.radius * 2 / sprawl.sizeModifier) * (Math.cos((GalaxyManager.turn / 1000f) + rotation)) + (Star.radius / sprawl.sizeModifier)), GalColor.SEMI_OPAQUE);
				Renderer.drawCircle((double)x, (double)y, (double)((Star.radius / sprawl.sizeModifier)), color, true, false);
			}
		};
		public abstract void drawSprawl(float x, float y, GalColor color, float rotation, Sprawl sprawl);
	}
	
	private boolean hasBuddy() {
		return buddy != null;
	}
	
	/**
	 * Divides Star.radius for both drawn circles, so a larger value gives a smaller body.
	 */
	private float sizeModifier;
	public FactionLink home;
	public Sprawl buddy = null;

	private GalColor color;
	
	@Override
	public void activity() {
		switch (type) {
		case HABITAT:
			break;
		default:
			break;
		}
		
		if (buddy == null) {
			Vector<Star> neighbors = ((Star) home.getTarget()).getNeighbors();
			// An empty neighbor or body list ends this tick's attempt; the search repeats on later
			// ticks.
			if (neighbors.isEmpty())
				return;
			// MathUtils.random(int) includes its bound, so every index from 0 to size-1 can be
			// picked.
			Star newStar = neighbors.elementAt(MathUtils.random(neighbors.size()-1));
			ArrayList<Sprawl> sprawls = newStar.sprawls;
			if (sprawls.isEmpty())
				return;
			Sprawl newSp = sprawls.get(MathUtils.random(sprawls.size() - 1));
			// A body that already has a partner is left alone, keeping pairs one-to-one.
			if (newSp.hasBuddy())
				return;
			setBuddy(newSp);
			newSp.setBuddy(this);
		} else if (!buddy.isAlive()) {
			setBuddy(null);
		}
	}
	
	public void drawBuddyLane() {
		if (buddy != null)
			Renderer.drawLine(getPosition().x, getPosition().y, buddy.getPosition().x, buddy.getPosition().y, 0.002f, GalColor.ALMOST_TRANSLUCENT);
							
	}

	private float orbitAngle;

	private final float rotationSpeed;

	public SprawlType type;
	private float rotation;
	private float orbitSpeed, orbitDistance;
	
	/**
	 * Starts at the star's coordinates with a random orbit angle, orbit speed, orbit distance of
	 * one to two star radii, spin and size divisor of 4 to 8. It takes its color from the star
	 * owner's effective color at creation.
	 */
	public Sprawl(SprawlType type, Star star) {
		super();
		this.type = type;
		this.x = star.x;
		this.y = star.y;
		this.orbitDistance = orbitDistance;
		this.rotation = MathUtils.random(0f, 6f);
		this.color = star.getOwner().getEffectiveColor();
		this.orbitSpeed = MathUtils.random(0.001f, 0.005f);
		this.orbitAngle = MathUtils.random(0f, 6f);
		this.orbitDistance = MathUtils.random(Star.radius * 1, Star.radius * 2);
		this.rotationSpeed = MathUtils.random(0.001f, 0.003f);
		this.home = new FactionLink(star);
		this.sizeModifier = MathUtils.random(4f, 8f);
	}
	
	@Override
	public void draw() {
		type.drawSprawl(getPosition().x, getPosition().y, color, rotation, this);
				
	}
	
	@Override
	public boolean isAlive() {
		return alive;
	}

	private boolean alive = true;
	
	private Vector2 position = null;
	
	/**
	 * Turn for which position was computed; since position starts null, the first call always
	 * computes.
	 */
	private int positionValidYear = 0;
	
	
	
	/**
	 * The orbit point is the home star center plus orbitDistance in direction orbitAngle +
	 * turn·orbitSpeed; at turn 1000 with speed 0.002 the angle has moved 2 radians. A new Vector2
	 * is built only when the turn changes.
	 */
	@Override
	public Vector2 getPosition() {
		if (position == null || positionValidYear != GalaxyManager.turn) {
			float x = (float) (((Star)home.getTarget()).x + Math.cos(orbitAngle + (GalaxyManager.turn * orbitSpeed)) * orbitDistance);
			float y = (float) (((Star)home.getTarget()).y + Math.sin(orbitAngle + (GalaxyManager.turn * orbitSpeed)) * orbitDistance);
			position = new Vector2(x,y);
			positionValidYear = GalaxyManager.turn;
		}
		return position;
	}


	public void setAlive(boolean alive) {
		this.alive = alive;
	}

	public void setBuddy(Sprawl buddy) {
		this.buddy = buddy;
	}

	
}
