/*
 * Builds a fixed panel of three rows in a RowLayout: the version line, a short description and a
 * web site button. layout.reset between children starts each new row. arrange places them once
 * everything has been added. The panel's height then comes from the arranged layout.
 */
package app.ui.panels;

import com.badlogic.gdx.Gdx;

import game.core.GameListener;
import game.core.Renderer;
import game.core.Renderer.FontKind;

import mirebex.galimulator.GalColor;

/**
 * The sidebar's about panel: the version from data/version.txt, a few words on the game and a
 * button that opens the game's web site.
 */
public class AboutPanel extends Widget {

	public AboutPanel() {
		color = GalColor.ORANGE;
		title = "About";
		layout = new RowLayout(camera);
		layout.margin = 8;

		// trim drops surrounding whitespace from the version text, such as a trailing newline.
		addChild(new TextLabel2("Version " + GameListener.getVersion().trim(), 600, 40, GalColor.BLACK, null, false, FontKind.SPACE, 1));
		layout.reset();
		addChild(new TextLabel2("A galaxy of stars, empires and the people who rule them. "
				+ "Empires expand, ally, go to war, believe and fall apart on their own; "
				+ "tap a star or a ship to learn more, or use the sidebar to meddle: "
				+ "take over an empire, follow a dynasty or play in the sandbox.",
				600, -1, GalColor.BLACK, null, false, FontKind.FRIENDLY, 1));
		layout.reset();
		// Tapping this button hands the address to Gdx.net.openURI, which opens it outside the
		// game.
		addChild(new TextLabel(Renderer.PatchKind.BUTTON3, 300, 50, "Web site", FontKind.SPACE, GalColor.WHITE, GalColor.ORANGE, 3) {
			@Override
			public void onTouchDown(double x, double y) {
				Gdx.net.openURI("http://www.starsim.example");
			}
		});
		// This must run after the last child is added; getHeight reads the padding that it sets.
		layout.arrange();
	}

	@Override
	public void onTouchDown(double x, double y) {
		// Flips y against the panel height before children see the touch, since they measure from
		// the other edge.
		super.onTouchDown(x, getHeight() - y);
	}

	@Override
	public void draw2() {
		drawBackground(GalColor.NEAR_SOLID);
		drawHeader();
		drawHighlight();
	}

	@Override
	public int getHeight() {
		// The height is a 30-pixel header plus whatever height the layout reports after arrange.
		return 30 + layout.getPadding();
	}

	@Override
	public int getWidth() {
		return 616;
	}
}
