package mirebex.galimulator;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import game.core.Dockable;
import game.core.Empire;
import game.core.Game;
import game.core.Renderer;
import game.core.Star;
import mirebex.galimulator.effects.AuraEffect;
import mirebex.galimulator.effects.FlameEffect;

/**
 * A rocket an expanding empire sends from one of its inhabited stars to a connected star. It flies
 * straight at the star, speeding up, trailing exhaust in the empire's colour, and ends in a puff
 * when it gets there.
 */
public class ChemicalRocket extends Dockable {

	public Star origin;
	public Star destination;
	public Empire empire;
	public float angle;
	public float speed = 0.0005f;
	public boolean arrived = false;

	public static TextureRegion texture;

	public ChemicalRocket(Star origin, Star destination, Empire empire) {
		this.origin = origin;
		this.destination = destination;
		this.empire = empire;
		this.x = origin.x;
		this.y = origin.y;
		this.angle = (float) Math.atan2(destination.y - origin.y, destination.x - origin.x);
	}

	@Override
	public void activity() {
		// The destination may drift on maps with moving stars, so the heading is taken again each
		// tick.
		double dx = destination.x - x;
		double dy = destination.y - y;
		double distance = Math.sqrt(dx * dx + dy * dy);
		if (distance <= speed) {
			x = destination.x;
			y = destination.y;
			arrived = true;
			Game.effects.add(new AuraEffect(x, y, 0.005, true, 0.0005, 40, empire.getEffectiveColor()));
			return;
		}

		angle = (float) Math.atan2(dy, dx);
		x += dx / distance * speed;
		y += dy / distance * speed;
		// Accelerates by 2% a tick up to 0.004.
		speed = Math.min(speed * 1.02f, 0.004f);

		if (MathUtils.randomBoolean(0.5f)) {
			Game.effects.add(new FlameEffect((float) x, (float) y, angle + MathUtils.PI + MathUtils.random(-0.3f, 0.3f), 0.0005f, empire.getEffectiveColor(), 30, 0.02f));
		}
	}

	@Override
	public void draw() {
		if (texture == null) {
			texture = Renderer.getRegion("Missile.png");
		}
		Renderer.drawRegion(texture, x, y, 0.02f, 0.007f, angle, empire.getEffectiveColor(), true);
	}

	@Override
	public boolean isAlive() {
		return !arrived;
	}
}
