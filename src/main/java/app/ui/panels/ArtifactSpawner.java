/*
 * Button action that hands random artifacts to random stars when it is activated.
 */
package app.ui.panels;

import com.badlogic.gdx.math.MathUtils;

import game.core.GalaxyManager;
import game.core.Star;

import mirebex.galimulator.artifacts.Artifact;

public class ArtifactSpawner extends Panel.TextButton {
    public ArtifactSpawner(Target t, Object parent) {
        super(parent);
    }

    @Override
    public void activate() {

        // Draws ceil(starCountTarget/4) random stars, e.g. 10 draws for a target of 40. Stars that
        // already hold an artifact are skipped, and that includes stars drawn a second time.
        for (int i = 0; i < GalaxyManager.starCountTarget / 4.0f; i++) {
            Star s = GalaxyManager.randomStar();
            if (s.getArtifact() == null) {
                // MathUtils.random(n) includes n, so length - 1 reaches every type index.
                s.setArtifact(Artifact.ArtifactType.values()[MathUtils.random(Artifact.ArtifactType.values().length - 1)].instantiate(s, s.getOwner()));
            }
        }
    }
}
