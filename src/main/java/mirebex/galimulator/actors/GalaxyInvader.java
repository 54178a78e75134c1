/*
 * An arcade-style invader that sweeps sideways across a band and steps down a row whenever it
 * passes a bound, until it comes within two star sizes of a star that no invader of its manager
 * holds; it then captures that star and orbits it. InvaderState tracks its progress: ARCADING
 * lasts until a capture makes it ORBITING, moveToAndAssembleAt sets LINING_UP, and the setLocation
 * override turns LINING_UP into LINED_UP when called with null. The shared InvaderManager records
 * every invader and every held star, so a star is captured only once, and onDeath releases both.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

import util.text.Strings;
import game.core.ActorType;
import game.core.Game;
import game.core.Renderer;
import game.core.Star;
import game.pathfinding.AStarPathfinder;

import java.util.Arrays;

import mirebex.galimulator.GalColor;

public class GalaxyInvader extends StateActor {
	public static final long serialVersionUID = 1L;
	
	public static enum InvaderState {
		ARCADING, ORBITING, LINING_UP, LINED_UP, LEFT_GALAXY
	}

	/**
	 * Horizontal step direction, +1 or -1, flipped each time the invader passes a bound.
	 */
	public int xdir = 1;
	public InvaderState invaderState = InvaderState.ARCADING;
	public float leftBound;
	public float rightBound;
	
	private final float fleetPadding;
	private Star heldStar;

	public InvaderManager manager;

	public GalaxyInvader(float leftMargin, float galaxyWidth, float seriesOffset, int style, int difficulty, float y, float leftColumnXSwapFirstDecrement, float fleetPadding, InvaderManager manager) {
		super(null, "invader1a.png", 0.05f, 0.05f, 0.002f, AStarPathfinder.createAStarIfPossible(), "Galaxy invader", 2, false, false, false);
		type = ActorType.GALAXY_INVADER;
		
		// Example: leftMargin 1 and seriesOffset 0.2 give leftBound 1.2; galaxyWidth 10 and
		// leftColumnXSwapFirstDecrement 0.5 give rightBound 10 - 0.3 = 9.7.
		leftBound = leftMargin + seriesOffset;
		rightBound = galaxyWidth - (leftColumnXSwapFirstDecrement - seriesOffset);
		
		this.x = leftBound;
		this.y = y;
		this.fleetPadding = fleetPadding;
		
		this.manager = manager;
		// The invader registers with the manager during construction, so the manager knows about
		// it before its first activity call.
		manager.addInvader(this);
		
		setOwner(Game.neutralEmpire);
		setColor(GalColor.WHITE);
		
		// Difficulty picks the frame pair: difficulty 2 alternates invader2a.png and invader2b.png
		// with a frame period of 30.
		setAnimation(Arrays.asList(Strings.concat("invader", difficulty, "a.png"), Strings.concat("invader", difficulty, "b.png")), 30);
	}

	@Override
	public void activity() {
		super.activity();
		
		if (invaderState == InvaderState.ARCADING) { // Arcade formation
			
			// Capture a star nearby
			Star star = Game.findStarWithin(getX(), getY(), Star.SIZE * 2, null);
			// holdsStar keeps a second invader from capturing a star that another invader already
			// orbits.
			if (star != null && ! manager.holdsStar(star)) { // Star found
				setLocation(star);
				orbitCurrentStar();
				maxSpeed = 0.002f;
				setMaxSpeed();
				manager.addHeldStar(star);
				heldStar = star;
				invaderState = InvaderState.ORBITING;
			}
			
			// The capture check above runs every turn, but sideways and downward steps happen only
			// on every 60th turn. Example: with xdir 1 and x past rightBound, the invader flips
			// xdir to -1 and drops by height plus padding instead of advancing.
			if (Game.turn % 60 == 0) {
				if ((x > rightBound && xdir == 1) ||
					(x < leftBound && xdir == -1)) { // Go down
					xdir = -xdir;
					y -= height + fleetPadding;
				} else { // Advance row
					x += (width + fleetPadding) * xdir;
				}
			}
		}
	}

	@Override
	public void draw() {
		// Nearest filtering keeps the small pixel sprite sharp instead of blurring it when scaled.
		GLTexture glt = Renderer.getRegion(textureName).getTexture();
		glt.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
		
		// The lining-up states draw upright. The real heading is saved and restored, so movement
		// keeps its angle.
		float origAngle = angle;
		if (invaderState == InvaderState.LINING_UP
				|| invaderState == InvaderState.LINED_UP
				|| invaderState == InvaderState.LEFT_GALAXY)
			angle = 0;
		super.draw();
		angle = origAngle;
	}
	
	public InvaderState getInvaderStatus() {
		return invaderState;
	}

	@Override
	public boolean isHostile(Actor actor) {
		// Always hostile to the player's defender; every other case uses StateActor's rules.
		if (actor.getActorType() == ActorType.GALAXY_DEFENDER) return true;
		return super.isHostile(actor);
	}

	public void moveToAndAssembleAt(float x, float y) {
		invaderState = InvaderState.LINING_UP;
		moveToPoint(new Vector2(x, y));
	}
	
	@Override
	public void onDeath() {
		super.onDeath();
		// Only an orbiting invader holds a star. The current location is the fallback if heldStar
		// was never set.
		if (invaderState == InvaderState.ORBITING) {
			manager.removeHeldStar(heldStar != null ? heldStar : location);
		}
		manager.removeInvader(this);
	}

	@Override
	public void setLeftGalaxy(boolean leftGalaxy) {
		if (leftGalaxy) {
			// Zeroing hit points makes an invader that leaves the galaxy count as dead.
			hitPoints = 0;
		}
		super.setLeftGalaxy(leftGalaxy);
	}

	@Override
	public void setLocation(Star location) {
		if (location == null && invaderState == InvaderState.LINING_UP) {
			invaderState = InvaderState.LINED_UP;
		}
	}
	@Override
	public boolean isMonster() { return true; }
}
