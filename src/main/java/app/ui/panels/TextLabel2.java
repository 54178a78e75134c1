package app.ui.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import game.core.Renderer;
import game.core.Renderer.FontKind;
import mirebex.galimulator.GalColor;

/**
 * Displays text, optionally on a filled background.
 */
public class TextLabel2 extends TextWidget{

	public final FontKind font;
	public final GalColor color2;
	public GalColor background;
	public final int width;
	public int height;
	public final boolean outlined;
	public int spacing;
	/** The text the label is showing. */
	public String text;

	@Override
	public String getTitle2() {
		return text;
	}

	/**
	 * @param text Text to display
	 * @param width Width, or -1 to measure the text.
	 * @param height Height, or -1 to measure the wrapped text.
	 * @param color Color used for drawing.
	 * @param background Background color, fills the area.
	 * @param outlined
	 * @param font
	 * @param spacing
	 */
	public TextLabel2(String text, int width, int height,  GalColor color, GalColor background, boolean outlined, FontKind font, int spacing) {
		super();
		this.text = text;
		this.width = width;
		this.height = height;
		this.color2 = color;
		this.background = background;
		this.outlined = outlined;
		this.font = font;
		this.spacing = spacing;
		this.sizeMode = SizeMode.LAYOUT;
	}

	public void setText(String text) {
		if (text != this.text) {
			this.text = text;
		}
	}

	@Override
	public void draw2() {
		// A null background fills nothing. An outlined label draws the gradient twice, the second
		// time flipped from the top edge with a negative height.
		if(background != null ) {

			if (outlined) {
				Gdx.gl.glEnable(GL20.GL_BLEND);
				Gdx.gl.glBlendFunc(GL20.GL_SRC_COLOR, 1);
				Renderer.beginBatch();
				Renderer.batch.setBlendFunction(770, 771);
				Renderer.drawRectOutline(0.1f, 0.1f, getWidth(), getHeight(), GalColor.WHITE, true, camera);
				Renderer.drawGradientRect(0.1f, 0.1f, getWidth(), getHeight(), background, camera);
				Renderer.drawGradientRect(0.1f, getHeight(), getWidth(), -getHeight(), background, camera);
				Renderer.endBatch();
			}else{
				Renderer.drawRectOutline(0.1f, 0.1f, getWidth(), getHeight(), background, true, camera);
			}
			}
		if((!text.contains("\n") && this.height != -1)) {
			// A single line with a fixed height is centred: textY = height/2 + fontSize/2.
			// Example: height 30 and font size 16 give 23.
			int y = getHeight()/2;

			float textY = Renderer.getFontSize(font)/2 + y;


				Renderer.drawWrappedText(4, textY,
						getWidth(),
						text, color2, font, camera, spacing);
		}else{
			float y = (getHeight()-Renderer.getFontSize(font)*0);

			// Multi-line or measured text starts at the top edge and wraps within the width.
			Renderer.drawWrappedText(4, y,
					getWidth(),
					text, color2, font, camera, spacing);
		}
	}

	@Override
	public int getHeight() {
		//Auto determine size instead.
		if(height == -1) {
			// A height of -1 is measured from the wrapped text at getWidth(), which may itself be
			// measured.
			return (int) Renderer.measureTextHeight(getWidth(), text, font);
		}
		return height;
	}



	@Override
	public int getWidth() {
		if(width == -1) {
			return Renderer.measureTextWidth(text, font);
		}
		return width;
	}
}
