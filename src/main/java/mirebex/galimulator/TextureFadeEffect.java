/*
 * Fades out a texture over 100 activity ticks while drawing four progressively larger copies of
 * it. The constructor projects two corners of the texture to get its position and size. Each
 * activity call lowers energy and alpha and grows the offset, and draw uses that offset to spread
 * the copies apart.
 */
package mirebex.galimulator;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector3;

/**
 * Fades away a buffered image.
 *
 */
public class TextureFadeEffect extends Effect {
    Texture buffer;
    float width, height;
    private int energy;
    Colour color;
    private int offset;

    public TextureFadeEffect(Texture buffer, double screenx, double screeny) {
        this.buffer = buffer;

        Vector3 v = new Vector3((float) screenx, (float) screeny, 0);
        Renderer.project(v);
        this.x = v.x;
        this.y = -v.y;
        Vector3 v2 = new Vector3((float) screenx + buffer.getWidth(),
                (float) screeny + buffer.getHeight(), 0);
        Renderer.project(v2);
        // Size is the absolute difference between the two projected corners, so it stays positive
        // whichever way projection flips the axes.
        width = Math.abs(v.x - v2.x);
        height = Math.abs(v.y - v2.y);

        energy = 100;
        color = new Colour(1, 1, 1, 1);
        offset = 0;
    }

    public void draw() {
        for (int i = 1; i < 5; i++) {
            float newx = i * (0.005f * offset);
            // Vertical terms are scaled by height/width so each copy keeps the texture's aspect
            // ratio. Each copy grows by twice its shift, so it stays centred on the original: at
            // offset 10 and i=4 it moves 0.2 left and becomes 0.4 wider.
            float newy = height / width * 0.005f * offset * i;
            float newddx = 0.01f * offset * i;
            float newddy = height / width * 0.01f * offset * i;

            Renderer.drawTexture(
                    buffer,
                    x - newx, y - newy,
                    newddx + width, newddy + height,
                    color);
        }
    }


    public void activity() {
        energy--;
        offset++;
        // Alpha goes from 0.99 after the first tick down to 0 on the hundredth, the same tick on
        // which isAlive turns false.
        color.a = energy / 100f;
    }

    public boolean isAlive() {
        return energy > 0;
    }
}
