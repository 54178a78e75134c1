/*
 * Aura that shows an empire's tech level: it draws the inherited white aura first. For any empire
 * except the player's current one, it then prints the level number at the aura's position in the
 * empire's color. For the player's current empire it prints a fixed congratulation at a fixed
 * screen position instead.
 */
package mirebex.galimulator.effects;

import com.badlogic.gdx.math.Vector3;

import game.core.Empire;
import game.core.Game;
import game.core.Renderer;
import game.core.Star;

import mirebex.galimulator.GalColor;

public class TechEffect extends AuraEffect {
    private final Empire owner;
    private int techLevel;
    private GalColor empireColor;

    public TechEffect(double x, double y, Empire owner) {
        super(x, y, Star.unitSize * 2f, true, 0.0002, 200, GalColor.WHITE);
        this.owner = owner;
        GalColor color = owner.getEffectiveColor();
        this.empireColor = color;
        // The level and color are read once, so the effect keeps showing the level the empire had
        // when the effect was created.
        this.techLevel = owner.techLevel;
    }

    @Override
    public void draw() {
        Renderer.FontKind fontKind = Renderer.FontKind.MONOTYPE_BIG;

        super.draw();

        if (owner != Game.playerState.currentEmpire) {

            Vector3 s = new Vector3((float)x, (float)y, 0);
            Renderer.toScreenCoords(s);

            String text = techLevel + "";

            Renderer.drawText(s.x, s.y, text, empireColor, fontKind);
            // The text was placed in screen coordinates, so the world camera is applied again for
            // the drawing that follows.
            Renderer.applyCamera();
        } else {
            String text = "You have researched tech level " + techLevel + "!";

            Renderer.drawText(0, 100,  text,  GalColor.WHITE, fontKind);
        }
    }
}
