/*
 * A self-replicating tentacled monster. While searching, it roams until a star with a non-neutral
 * owner lies within 0.02. It then switches to leeching and sits on that star, which keeps the star
 * neutral and spawns a drone on about 1% of ticks. Drones feed energy back through grantEnergy. At
 * energy 1 the piece clones itself into a child one generation higher. Pieces at GENERATION_MAX
 * never leech or store energy; instead they grow larger red tentacles with child segments and
 * leave the galaxy once older than 5000.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import app.combat.LaserWeapon;
import game.core.ActorType;
import game.core.Callbacks;
import game.core.GalaxyManager;
import game.core.Renderer;
import game.core.Star;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;

import java.util.Vector;

import util.text.Strings;
import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.ActorPlumeEffect;

public class SmatterPiece extends TentacleMonster {
	public static final long serialVersionUID = 1L;
	private final SmatterPiece mother;
	private FlakeState state;
	public int generation;
	/**
	 * Progress towards spawning a new piece; a clone is made once it reaches 1.
	 */
	public float energy;
	public static final int GENERATION_MAX = 5;

	private final GalColor myColor;

	public static enum FlakeState {
		SEARCHING, LEECHING
	}

	public SmatterPiece(SmatterPiece mother) {
		super(null, "flakebody.png", 0.1f, 0.07f, 0.0007f,
				AStarPathfinder.createAStarIfPossible(), "Smatter Piece", 4,
				true, true);
		ActorPlumeEffect plume = new ActorPlumeEffect(this, GalColor.RATHER_TRANSLUCENT,
				0.2f);
		GalaxyManager.effects.add(plume);
		
		this.mother = mother;
		state = FlakeState.SEARCHING;

		if (mother != null) {
			float spawnAngle = MathUtils.random(0, MathUtils.PI2);
			x = mother.x + Math.cos(spawnAngle) * 0.02f;
			y = mother.y + Math.sin(spawnAngle) * 0.02f;
			angle = spawnAngle;
			this.generation = mother.generation + 1;
		} else {
			this.generation = 0;
		}

		this.energy = 0;
		if (generation >= GENERATION_MAX) {
			myColor = GalColor.RED;
		} else if (generation > 0) {
			// A child copies its mother's color and darkens each channel by a random amount of up
			// to 0.1, so later generations drift darker.
			myColor = new GalColor(mother.myColor);
			myColor.r -= MathUtils.random(0.1f);
			myColor.g -= MathUtils.random(0.1f);
			myColor.b -= MathUtils.random(0.1f);
			myColor.regenerateGDXColor();

		} else {
			myColor = GalColor.WHITE;
		}
		this.setColor(myColor);

		weapons.add(new LaserWeapon(this, 60));
		
		
		// The name gets " [gen:N]" appended, or " [Apogee]" at the top generation; a
		// third-generation piece ends in " [gen:3]".
		setName(name+(generation>=GENERATION_MAX?" [Apogee]":Strings.appendAndBuild(Strings.builderOf(" [gen:"), generation, "]")));
		type = ActorType.SMATTER_PIECE;
	}

	public void activity() {
		super.activity();

		switch (state) {
		case SEARCHING:
			if (generation < GENERATION_MAX) {
				Star s = GalaxyManager.findStarWithin(getX(), getY(), 0.02f, null);
				if (s != null) {
					if (s.getOwner() != GalaxyManager.neutralEmpire) {
						// The switch takes effect from the next tick, because this branch returns
						// right after it.
						state = FlakeState.LEECHING;

						velocity.setLength(0);
						setLocation(s);
					}

				}
				// Still searching: nothing more to do this tick
				return;
			} else {
				// Only top-generation pieces reach this check, since lower ones always return
				// above.
				if (getAge() > 5000)
					this.leaveGalaxy();
			}
			break;
		case LEECHING:
			break;
		}

		// This generates leeches

		if (location != null) {
			// While sitting on a star, the piece sets it back to neutral every tick, so any
			// capture of that star is undone.
			if (location.getOwner() != GalaxyManager.neutralEmpire) {
				location.setOwner(GalaxyManager.neutralEmpire);
			}
		}
		if (location != null) {
			if (MathUtils.randomBoolean(0.01f)) {
				SmatterDrone s = new SmatterDrone(this);
				GalaxyManager.pendingActors.add(s);
			}
		}
		if (location != null) {
			// The piece is pinned to its star's coordinates every tick.
			x = location.x;
			y = location.y;
		}

		// The clone spawns 0.02 from this piece with generation + 1. At 0.1 per drone capture,
		// about ten captures make one clone.
		if (energy >= 1) {
			energy = 0;
			Callbacks.EffectType.CLONE.trigger(getX(),getY());
			SmatterPiece sp = new SmatterPiece(this);
			GalaxyManager.pendingActors.add(sp);
		}

	}

	@Override
	public Tentacle createTentacle(TentacleMonster tentacleBody, Tentacle mother,
			float armSize, int mySlot) {
		// Tentacles are untouchable, skip collision handling and take this piece's color.
		Tentacle t = new Tentacle(tentacleBody, mother, armSize, mySlot) {
			@Override
			public boolean isUntouchable() {
				return true;
			}

			@Override
			public void triggerCollisions() {
			}
		};
		t.setColor(myColor);
		return t;
	}

	public void draw() {
		super.draw();

		TextureRegion tr = Renderer.getRegion(textureName);
		// A second copy of the body texture is scaled by energy, so it grows from nothing as
		// energy approaches 1. It spins at twice the body angle.
		Renderer.drawRegion(tr, x, y, width * energy, height * energy, angle * 2,
				color==null?GalColor.RED: color, true);

	}

	@Override
	public float getBaseAngle(int armNo, int totalArms) {
		return 0;
	}

	@Override
	public float getArmSpeed() {
		return 0.2f;
	}

	@Override
	public float getArmAngle(int armNo, int totalArms) {
		// Arms are spread evenly over a full turn: with 7 arms, arm 2 sits at 2/7 of 2 pi.
		return ((float) armNo / getDesiredArmCount()) * MathUtils.PI2;
	}

	@Override
	public Vector2 getArmPosition(int armNo, int totalArms) {
		// The arm base lies at arm size times a tenth of the body width from the centre; with
		// width 0.1 and size 0.6 that is 0.006. Passing -armNo makes the arms go round in the
		// opposite direction to getArmAngle.
		float tentacleScale = getWidth() * 0.1f;
		float myDist = getArmSize(armNo) * tentacleScale;

		Vector2 v = new Vector2(myDist, 0);
		v.rotateRad(getArmAngle(-armNo, 0));

		return v;
	}

	@Override
	public float getArmSize(int arm) {
		if(generation>=GENERATION_MAX) return 0.7f;
		return 0.6f;
	}

	@Override
	public int getDesiredArmCount() {
		return 7;
	}

	@Override
	public String getMainTentacleImage(int armNo, int totalArms) {
		if(generation>=GENERATION_MAX) return "megatentacle.png";
		return "flake1.png";
	}

	@Override
	public Vector<Order> getOrders() {
		// A leeching piece reports no orders.
		if(state == FlakeState.SEARCHING)
			return super.getOrders();
		else
			return new Vector<Order>();
	}

	@Override
	public int getTentacleChildren(int arm, int totalArms) {
		if(generation<GENERATION_MAX) return 0;
		return 1;
	}

	public void grantEnergy(float e) {
		// Only pieces below the top generation store energy, so the top generation never clones.
		if (generation <= GENERATION_MAX - 1) {
			energy += e;
		}
	}

	@Override
	public boolean isHostile(Actor actor) {
		if(actor.getActorType() == ActorType.SMATTER_PIECE){
			SmatterPiece sp = (SmatterPiece) actor;
			// Two pieces fight only when neither is the other's mother and both have a generation
			// above zero. Sibling children therefore fight, and a generation-0 piece fights no
			// other piece.
			if(sp.mother != this && mother != sp && sp.generation != 0 && generation != 0) return true;
			return false;
		} else if(actor.getActorType() == ActorType.SMATTER_DRONE){
			return false;
		} else {
			return super.isHostile(actor);
		}
	}

	@Override
	public String getDescription() {
		return "Self replicating machine fragment";
	}

	@Override
	public boolean isMonster() {
		return true;
	}

	@Override
	public void setLeftGalaxy(boolean leftGalaxy) {
		// Leaving the galaxy zeroes hit points before the base class records it.
		if (leftGalaxy == true) {
			hitPoints = 0;
		}
		super.setLeftGalaxy(leftGalaxy);
	}
}
