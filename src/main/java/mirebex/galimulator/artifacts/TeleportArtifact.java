/*
 * A small hub orbiting close to its star that periodically throws nearby foreign state actors. It
 * also draws a range circle and spinning rings around its core. activity advances both the
 * inherited orbit angle and its own flutterAngle. draw uses flutterAngle to scale the rings and to
 * order them, so that some appear behind the core and some in front.
 */
package mirebex.galimulator.artifacts;

import com.badlogic.gdx.math.MathUtils;

import game.core.Empire;
import game.core.Game;
import game.core.Renderer;
import game.core.Star;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.StateActor;

public class TeleportArtifact extends StarArtifact {
	public static final long serialVersionUID = 1L;
	public float flutterAngle = 0;
	public float range = Star.UNIT * 10;
	
	public TeleportArtifact(Star s, Empire creator)
	{
		super(s, creator);
		// Shrinks the inherited 0.06 orbit to 0.01, keeping the hub close to the star.
		this.orbitDistance /= 6;
		this.description = "Army Teleport Hub";
		this.angle = 0;
	}

	public void activity() {
		super.activity();

		// At 0.02 per tick, a full flutter cycle takes about 314 ticks.
		this.flutterAngle += 0.02f;

		// A 10% roll per tick. On a hit, every actor returned within range is checked, skipping
		// actors that are not state actors, that belong to the home owner, or whose strategic
		// state is not ready.
		if (MathUtils.randomBoolean(0.1f)) {
			// Push foreign state actors in range away from the hub
			for (Actor a : Game.findActorsNear((float) this.x, (float) this.y, null, this.range)) {
				if (a.isStateActor() && a.getOwner() != this.home.getOwner()) {
					StateActor sa = (StateActor) a;

					if (sa.getStrategicState().isReady()) {
						// atan2 gives the bearing from the hub to the actor, and adding π turns it
						// half a turn before it is passed on.
						sa.beThrownInDirection((float) (Math.atan2(a.y - this.y, a.x - this.x) + Math.PI));
					}
				}
			}
		}
	}
	
	public void draw() {
		double dx = Math.cos(this.angle) * this.orbitDistance;
		double dy = Math.sin(this.angle) * this.orbitDistance;

		Renderer.drawCircle(this.getX(), this.getY(), this.range, GalColor.VERY_OPAQUE, true, false);
		
		// Rings drawn before the core appear behind it, and rings drawn after appear in front. The
		// same tests repeat with the opposite sign below, so each ring is drawn at most once per
		// frame, on one side.
		if (Math.cos(this.flutterAngle) > 0) {
			Renderer.drawRegion(
					Renderer.getRegion("tele-artifact-ring.png"),
					(float)(this.home.x + dx),
					(float)(this.home.y + dy),
					Math.sin(this.flutterAngle) * 0.08f,
					0.08f,
					this.flutterAngle / 3.0f,
					this.getCreator().getEffectiveColor(),
					true
			);
		}

		if (Math.sin(this.flutterAngle) < 0) {
			Renderer.drawRegion(
					Renderer.getRegion("tele-artifact-ring.png"),
					(float)(this.home.x + dx),
					(float)(this.home.y + dy),
					Math.cos(this.flutterAngle) * 0.08f,
					0.08f,
					-this.flutterAngle / 3.0f,
					GalColor.WHITE,
					true
			);
			// Its width uses cos(f+π), the negative of the previous ring's width, so the pair are
			// mirror images.
			Renderer.drawRegion(
					Renderer.getRegion("tele-artifact-ring.png"),
					(float)(this.home.x + dx),
					(float)(this.home.y + dy),
					Math.cos(this.flutterAngle + Math.PI) * 0.08f,
					0.08f,
					this.flutterAngle / 6.0f,
					GalColor.WHITE,
					true
			);
		}

		Renderer.drawRegionSquare(
				Renderer.getRegion("tele-artifact.png"),
				(float)(this.home.x + dx),
				(float)(this.home.y + dy),
				0.06f,
				this.angle,
				this.getCreator().getEffectiveColor()
		);

		Renderer.drawRegionSquare(
				Renderer.getRegion("tele-artifact2.png"),
				(float)(this.home.x + dx),
				(float)(this.home.y + dy),
				0.06f,
				-this.angle,
				GalColor.WHITE
		);


		if (Math.cos(this.flutterAngle) < 0) {
			Renderer.drawRegion(
					Renderer.getRegion("tele-artifact-ring.png"),
					(float)(this.home.x + dx),
					(float)(this.home.y + dy),
					Math.sin(this.flutterAngle) * 0.08f,
					0.08f,
					this.flutterAngle / 3.0f,
					this.getCreator().getEffectiveColor(),
					true
			);
		}

		if (Math.sin(this.flutterAngle) > 0) {
			Renderer.drawRegion(
					Renderer.getRegion("tele-artifact-ring.png"),
					(float)(this.home.x + dx),
					(float)(this.home.y + dy),
					Math.cos(this.flutterAngle) * 0.08f,
					0.08f,
					-this.flutterAngle / 3.0f,
					GalColor.WHITE,
					true
			);
			Renderer.drawRegion(
					Renderer.getRegion("tele-artifact-ring.png"),
					(float)(this.home.x + dx),
					(float)(this.home.y + dy),
					Math.cos(this.flutterAngle + Math.PI) * 0.08f,
					0.08f,
					this.flutterAngle / 6.0f,
					GalColor.WHITE,
					true
			);
		}

	}
	
	public TeleportArtifact() {}
}
