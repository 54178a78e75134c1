/*
 * Fades out a texture that covers a screen rectangle. The constructor unprojects the rectangle's
 * corners to world space to get its position and size. Over 100 ticks, activity lowers alpha from
 * 1 to 0 while offset grows by one per tick. draw stacks four copies, each enlarged around the
 * same centre in proportion to offset and the copy's index.
 */
package mirebex.galimulator.effects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector3;

import game.core.Dockable;
import game.core.Renderer;

import mirebex.galimulator.GalColor;

public class TextureFadeEffect extends Dockable {
    private int offset;
    public float width;
    public float height;

    public Texture buffer;
    public GalColor color;
    private int energy;

    public TextureFadeEffect(Texture temp, double startX, double startY) {
        buffer = temp;

        Vector3 v1 = new Vector3((float)startX, (float)startY, 0);
        Renderer.unprojectToWorld(v1);
        Vector3 v2 = new Vector3((float)startX + temp.getWidth(), (float)startY + temp.getHeight(), 0);
        Renderer.unprojectToWorld(v2);
        x = v1.x;

        // y keeps the unprojected value with its sign flipped, while width and height come from
        // the absolute differences between the two corners.
        y = -v1.y;
        width = Math.abs(v1.x - v2.x);
        height = Math.abs(v1.y - v2.y);

        energy = 100;
        color = new GalColor(1,1,1,1);
        offset = 0;
    }

    @Override
    public void activity() {
        energy--;

        offset++;
        color.a = (float) energy/100;
    }

    public void draw() {
        for (int i = 1; i < 5; i++) {
            // Copy i widens by 0.01 * offset * i and moves left by half that, so it stays centred;
            // its height grows scaled by height/width to keep the shape. At offset 10, copy 4 is
            // 0.4 wider.
            Renderer.drawTexture(buffer, x - offset*0.005f*i, y - height/width*0.005f*offset*i, width + offset*0.01f*i, height + height/width*0.01f*offset*i, 0, color, false);
        }
    }

    public boolean isAlive() {
        return energy > 0;
    }
}
