/*
 * Fading foreground label: text on a filled background box that lives for a given number of ticks.
 * activity lowers energy by one per tick. draw measures the text with the renderer's shared layout
 * to size the box, then draws the box and the text with an alpha taken from the remaining energy.
 */
package mirebex.galimulator.effects;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import game.core.Dockable;
import game.core.Renderer;

import mirebex.galimulator.GalColor;

public class TextEffect extends Dockable {

	private int	energy;
	private String text;
	private GalColor color;
    private GalColor background;
	
	public TextEffect(String text, float x, float y, GalColor color, GalColor backgroundColor, int duration){
		this.text = text;
		this.color = color;
        // The background color is copied, but the text color is kept by reference, so later
        // changes to the caller's text color still show here.
        this.background = new GalColor(backgroundColor.r,backgroundColor.g,backgroundColor.b,backgroundColor.a);
		this.energy = duration;

		this.x = x;
		this.y = y;
	}

	public void activity() {
		energy--;
	}

	@Override
	public void draw() {
		Renderer.FontKind fontKind = Renderer.FontKind.MONOTYPE_DEFAULT;
		BitmapFont font = Renderer.getFont(fontKind);
		
		// layout is shared, so it must be measured right before its width and height are
		// read.
		Renderer.layout.setText(font, this.text);
		GlyphLayout g = Renderer.layout;

        // The alpha is energy / 100 + 0.2 with no clamp, so energy 40 gives 0.6 and any energy
        // above 80 gives more than 1.
        GalColor color2 = new GalColor(color.r,color.g, color.b, energy/(float)100 + 0.2f);
        GalColor background2 = new GalColor(background.r,background.g, background.b, energy/(float)100 + 0.2f);

        // In HUD camera units, the box starts 5 left of and 5 above the anchor and ends 10 past
        // the text's measured width and height.
        Renderer.drawRectOutline((float)x - 5, (float)y + 5, (float)x + g.width + 10, (float)y - g.height - 10, background2 , true, Renderer.hudCamera);

		Renderer.drawText((float)x, (float)y, text, color2, fontKind);
	}

	public boolean showInForeground() {
		return true;		
	}

	@Override
	public boolean isAlive() {
		return energy > 0;
	}

	public void setText(String text) {
		this.text = text;
	}
	public void setEnergy(int energy) {
		this.energy = energy;
	}
}
