/*
 * Panel that shows every artifact in Game.artifacts as a row in a 500 by 600 paged list. Each row
 * shows the artifact's name and age and the coloured name of its job location's owner. Pressing a
 * row runs ArtifactEffectItem's effects for that artifact.
 */
package app.ui.panels;

import game.core.Game;

import java.util.ArrayList;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.artifacts.Artifact;

public class ArtifactsView extends Widget {
	public ArtifactsView() {
		this.color = GalColor.ORANGE;
		this.title = "Artifacts";
		layout = new RowLayout(camera);
		((RowLayout) layout).margin = 3;
		clearChildren();

		ArrayList<Panel.Item> widgets = new ArrayList<>();
		for (Artifact artifact : Game.artifacts) {
			// Age is elapsed turns divided by 1000 and truncated: at turn 5500, an artifact
			// created at 1500 shows age 4.
			int yearCreated = (Game.turn - artifact.getCreatedTime()) / 1000;
			String name = artifact.getName() + " (age: " + yearCreated + ")\n" +
				artifact.getJobLocation().getOwner().getColoredName();
			widgets.add(new ArtifactEffectItem(this, name, GalColor.SEMI_OPAQUE, innerWidth(), 66, artifact));
		}

		addChild(new PagedListPanel(widgets, 500, 600));
		layout.arrange();
	}

	@Override
	public int getHeight() {
		return 30 + layout.getPadding();
	}

	@Override
	public int getWidth() {
		return 500;
	}

	@Override
	public void onTouchDown(double x, double y) {
		// Flips y against the panel height before passing the touch on.
		super.onTouchDown(x, getHeight() - y);
	}

	@Override
	public void layoutChildren() {
		super.layoutChildren();
	}

	@Override
	public void draw2() {
		this.drawBackground(GalColor.NEAR_SOLID);
		this.drawHeader();
		this.drawHighlight();
	}
}
