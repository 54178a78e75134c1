package app.ui.panels;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import game.core.Renderer;
import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.StateActor;

/**
 * Draws an actor's base texture tinted, plus an optional uncolored overlay. Both are scaled to fit
 * the width by height box and centered vertically, so icons of different shapes line up on their
 * centers.
 */
public class StateIcon extends Widget {

    public final StateActor actor;
    public final int width;
    public final int height;
    public final GalColor tint;

    /**
     * @param actor  the actor whose textures are drawn.
     * @param width  how much of the horizontal space the image takes by default.
     * @param height the image will be centered in this vertical space so all state images align
     *               by their center.
     */
    public StateIcon(StateActor actor, int width, int height, GalColor tint) {
        this.actor = actor;
        this.width = width;
        this.height = height;
        this.tint = tint;
        sizeMode = SizeMode.LAYOUT;
    }

    @Override
    public void draw2() {
        float aspectRatio = actor.getHeight() / actor.getWidth();


        // Wide actors fill the width and tall ones fill the height. Example: box 40x40 and actor
        // 20x10 gives ratio 0.5, size 40x20 and origin y (40-20)/2 = 10. A 10x20 actor gives ratio
        // 2 and size 20x40.
        float actorWidth = aspectRatio < 1 ? width : width / aspectRatio;
        float actorHeight = aspectRatio > 1 ? height : height * aspectRatio;
        int actorOrigoY = (int) ((height - actorHeight) / 2);
        TextureRegion ttr;


        if (actor.getTexture() != null) {
            ttr = actor.getTexture();
        } else {
            // With neither a texture nor a name, "flower.png" is drawn.
            ttr = Renderer.getRegion(actor.textureName == null ? "flower.png" : actor.textureName);
        }

        TextureRegion ttr2 = null;
        if (actor.getUncoloredTexture() != null) {
            ttr2 = actor.getUncoloredTexture();
        } else {
            if (actor.uncoloredTextureName != null) {
                ttr2 = Renderer.getRegion(actor.uncoloredTextureName);
            }
        }

        // The tinted base goes first so the white-drawn uncolored layer lands on top and keeps its
        // own colors.
        Renderer.drawRegionWithCamera(ttr, 0, actorOrigoY, actorWidth, actorHeight, 0, tint, false, camera);
        if (ttr2 != null) {
            Renderer.drawRegionWithCamera(ttr2, 0, actorOrigoY, actorWidth, actorHeight, 0, GalColor.WHITE, false, camera);
        }
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }
}
