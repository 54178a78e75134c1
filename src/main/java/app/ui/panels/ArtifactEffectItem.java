/*
 * A list row tied to one artifact; pressing it adds three red effects to Game.effects around that
 * artifact: an aura and two funnel sprites. All sizes scale with Star.pulseScale, so they follow
 * the current star pulse size.
 */
package app.ui.panels;

import game.core.Game;
import game.core.Renderer;
import game.core.Star;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.artifacts.Artifact;
import mirebex.galimulator.effects.AuraEffect;
import mirebex.galimulator.effects.RotateEffect;

public class ArtifactEffectItem extends Panel.TextButton {
	public final Artifact artifact;

	public ArtifactEffectItem(ArtifactsView parent, Object label, GalColor horizontalAlignment, int verticalAlignment, int height, Artifact artifact) {
		super(label, horizontalAlignment, verticalAlignment, height);
		this.artifact = artifact;
	}

	@Override
	public void activate() {
		Game.effects.add(new AuraEffect(
				artifact.getPosition().x,
				artifact.getPosition().y,
				4.0f * Star.pulseScale,
				false,
				Star.pulseScale / 80.0f,
				100,
				GalColor.RED));
		// Both funnels share texture, centre and size and differ only in rotation sign, +0.05 here
		// and -0.05 below, so they turn against each other.
		Game.effects.add(new RotateEffect(
				Renderer.getRegion("funnel.png"),
				artifact.getCoordinates().x,
				artifact.getCoordinates().y,
				8.0f * Star.pulseScale,
				(Star.pulseScale / 2.0f),
				0.05f,
				100,
				GalColor.RED));
		Game.effects.add(new RotateEffect(
				Renderer.getRegion("funnel.png"),
				artifact.getCoordinates().x,
				artifact.getCoordinates().y,
				8.0f * Star.pulseScale,
				(Star.pulseScale / 2.0f),
				-0.05f,
				100,
				GalColor.RED));
	}
}
