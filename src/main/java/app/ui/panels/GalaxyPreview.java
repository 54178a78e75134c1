/*
 * Widget showing a 320 by 200 scatter preview of a galaxy generator's star layout. layoutChildren
 * fills points with 600 sampled stars while the list holds fewer than 600, and draw2 plots them.
 * setGenerator and resetPreview empty the list so the next layout pass samples again. A generator
 * that is not previewable gets a red frame and a message instead.
 */
package app.ui.panels;

import com.badlogic.gdx.math.Vector2;

import game.core.Galaxy;
import game.core.Game;
import game.core.Renderer;
import game.core.Star;

import java.util.ArrayList;

import util.text.Strings;
import mirebex.galimulator.GalColor;

public class GalaxyPreview extends Widget {
	public ArrayList<Vector2> points;
	public Galaxy generator;

	public GalaxyPreview(Galaxy generator) {
		this.generator = generator;
		points = new ArrayList<>();
		this.sizeMode = Widget.SizeMode.LAYOUT;
		this.color = GalColor.ORANGE;
		this.title = "Galaxy preview";
	}

	public void resetPreview() {
		// Emptying points is what lets layoutChildren sample again, since it only runs while fewer
		// than 600 points exist.
		points.clear();
		generator.reset();
	}

	public void setGenerator(Galaxy generator) {
		System.out.println(Strings.builder("Setting generator to: ")
				.append(generator.name())
				.toString());
		this.generator = generator;
		generator.reset();
		resetPreview();
		fireEvent(Widget.WidgetEvent.WIDGET_FORCE_REDRAW);
	}

	@Override
	public void layoutChildren() {
		if (generator != null &&
				generator.isPreviewable() &&
				points.size() < 600) {
			// Each iteration resets the generator and takes one star, so the 600 points are
			// separate samples.
			for (int i = 0; i < 600; i++) {
				// sample with a large star count, then restore the game's settings
				float targetCount = Game.starCountTarget;
				Game.starCountTarget = 2000.0f;
				generator.reset();
				Star star = generator.sampleStar();
				float wr = 320 / generator.getWidth();
				float hr = 200 / generator.getHeight();
				// Adding the generator's width and height shifts the coordinates so that -width
				// lands at 0 before scaling into the 320 by 200 box.
				points.add(new Vector2(
						((float) (star.x + generator.getWidth())) * wr / 2.0f,
						((float) (star.y + generator.getHeight())) * hr / 2.0f));
				// Puts back the saved star target and resets the current map's generator after
				// each sample, so the 2000-star setting used for sampling does not stay in the
				// game.
				Game.starCountTarget = targetCount;
				Game.currentMap.getGenerator().reset();
			}
		}
		super.layoutChildren();
	}

	@Override
	public int getHeight() {
		return 200;
	}

	@Override
	public int getWidth() {
		return 320;
	}

	@Override
	public void draw2() {
		GalColor color = GalColor.GRAY;
		this.drawBackground(GalColor.NEAR_SOLID);
		if (generator.isPreviewable()) {
			Renderer.drawRectOutline(
					10.0f,
					10.0f,
					310,
					190,
					GalColor.BLACK,
					true,
					camera);

			points.forEach(new PointMarker(this));
		} else {
			float w = 310;
			Renderer.drawRectOutline(
					10.0f,
					10.0f,
					w,
					190,
					GalColor.RED,
					true,
					camera);

			Renderer.drawWrappedText(
					10.0f, 180,
					w,
					"Preview not supported for this galaxy type :(",
					GalColor.WHITE,
					Renderer.FontKind.FRIENDLY,
					camera,
					1);
		}
	}
}
