/*
 * Shows a panel with a prompt and a grid of artifact buttons for one empire. Tapping a button
 * calls build. build picks a star with findSite, checks that the empire may build, creates the
 * artifact, places it on the star and records it on the empire. It then closes the panel with
 * WIDGET_CLOSED. Touch y is flipped against the panel height before it reaches the buttons.
 */
package game.core;

import app.ui.panels.RowLayout;
import app.ui.panels.TextLabel;
import app.ui.panels.TextLabel2;
import app.ui.panels.Widget;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.artifacts.Artifact;

/**
 * Lets the emperor build one artifact: one button per artifact type that is not blacklisted.
 * The artifact goes to the home system, or to the first own star without one.
 */
public class ArtifactBuilder extends Widget {
    public final Empire empire;

    public ArtifactBuilder(Empire empire) {
        this.empire = empire;
        color = empire.getEffectiveColor();
        title = "Build artifact";
        layout = new RowLayout(camera);
        layout.margin = 8;

        addChild(new TextLabel2("Choose the artifact to build:", 600, 40, GalColor.BLACK, null, false, Renderer.FontKind.FRIENDLY, 1));
        // The layout is reset after the prompt and after every second button, so the buttons form
        // rows of two under the prompt.
        layout.reset();
        int column = 0;
        for (final Artifact.ArtifactType type : Artifact.ArtifactType.values()) {
            // A blocklisted type gets no button and does not advance the column count.
            if (ConfigHolder.blocklist.contains(type)) {
                continue;
            }
            addChild(new TextLabel(Renderer.PatchKind.BUTTON3, 292, 50, type.name().replace('_', ' '), Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.GRAY, 3) {
                @Override
                public void onTouchDown(double x, double y) {
                    build(type);
                }
            });
            column++;
            if (column == 2) {
                layout.reset();
                column = 0;
            }
        }
        layout.arrange();
    }

    /**
     * The empire's home system if it holds no artifact, otherwise its first star without one, or
     * null when every star has one.
     */
    public Star findSite() {
        Star home = empire.getHomeSystem();
        // A home system that now belongs to another empire is skipped.
        if (home != null && home.getEmpire() == empire && home.getArtifact() == null) {
            return home;
        }
        for (Star star : Game.starsOf(empire)) {
            if (star.getArtifact() == null) {
                return star;
            }
        }
        return null;
    }

    public void build(Artifact.ArtifactType type) {
        Star site = findSite();
        // The site is looked up first so the message can name the reason. When both checks fail,
        // the full-stars message is the one shown.
        if (!empire.canBuildArtifact() || site == null) {
            Callbacks.EffectType.UI_ERROR.play();
            Game.notify(site == null ? "Every star of the empire already holds an artifact" : "You cannot build an artifact now");
            return;
        }
        Artifact artifact = type.instantiate(site, empire);
        // A type that yields no artifact only plays the error sound. Nothing is placed and the
        // panel stays open.
        if (artifact == null) {
            Callbacks.EffectType.UI_ERROR.play();
            return;
        }
        site.setArtifact(artifact);
        empire.buildArtifact(artifact);
        Callbacks.EffectType.UI_BIG_SELECT.play();
        Game.setInfoText("Constructed artifact: " + artifact.getDescription());
        fireEvent(WidgetEvent.WIDGET_CLOSED);
    }

    @Override
    public void onTouchDown(double x, double y) {
        // For example, with a height of 200, a touch at y 30 reaches the buttons as 170.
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
        // The 30 covers the header; the rest follows the buttons the layout holds.
        return 30 + layout.getPadding();
    }

    @Override
    public int getWidth() {
        // Two buttons of 292 take 584, which leaves 32 for the margins.
        return 616;
    }
}
