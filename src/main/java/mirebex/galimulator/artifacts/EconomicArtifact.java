/*
 * Financial center that grows its home star every tick and now and then drops a fading coin icon
 * near itself.
 */
package mirebex.galimulator.artifacts;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import game.core.Game;
import game.core.Renderer;
import game.core.Star;

import mirebex.galimulator.effects.IconFadeEffect;

public class EconomicArtifact extends StarArtifact {

    public static final long serialVersionUID = 1L;
    private float rotation;

    public EconomicArtifact(Star home) {
        super(home, home.getOwner());
        rotation = 0.0f;
        description = "Financial Center";
    }

    @Override
    public void activity() {
        super.activity();

        rotation += 0.005f;

        home.grow(0.01f);

        // 1% chance per tick; the coin lands within 0.1 of the artifact on each axis and is sized
        // 1.5 star units.
        if (MathUtils.randomBoolean(0.01f)) {
            TextureRegion reg = Renderer.getRegion("coin.png");
            float x = (float) (getCalculatedX() + MathUtils.random(-0.1f, 0.1f));
            float y = (float) getCalculatedY() + MathUtils.random(-0.1f, 0.1f);
            float s = Star.unitSize * 1.5f;
            IconFadeEffect ife = new IconFadeEffect(reg, x, y, s);
            Game.effects.add(ife);
        }
    }

    @Override
    public void draw() {
        // Turns with the inherited angle at two thirds of its rate.
        Renderer.drawRegion(Renderer.getRegion("ecohub.png"), (float) getCalculatedX(), (float) getCalculatedY(), 0.072f, 0.07f, angle * 0.666f, getCreator().getEffectiveColor(), true);

    }
}
