/*
 * Floating text that fades as its energy counts down: each activity call lowers energy by one,
 * draw derives the text's alpha from what remains, and isAlive turns false once energy reaches
 * zero.
 */
package mirebex.galimulator;

/**
 * Displays simple text.
 *
 **/
public class TextEffect extends Effect {
    private final String text;
    private final Colour color;
    private Colour background;
    private int energy;

    public TextEffect(String text, float x, float y,
                      Colour color, Colour background, int energy) {
        this.text = text;
        this.color = color;
        this.background = new Colour(background.r, background.g, background.b,
                background.a);
        this.energy = energy;
        this.x = x;
        this.y = y;
    }

    public void draw() {
        // Alpha is 0.2 plus energy/100, so energy 100 gives 1.2 and energy 1 gives 0.21; the text
        // is still faintly visible on its last frame.
        Colour lcolor = new Colour(color.r, color.g, color.b,
                0.2f + ((float) energy / 100));
        Renderer.drawText((float) x, (float) y, text, lcolor, Font.FONT_TEXT);
    }

    public boolean showInForeground() {
        return true;
    }


    public void activity() {
        energy--;
    }


    public boolean isAlive() {
        return energy > 0;
    }

}
