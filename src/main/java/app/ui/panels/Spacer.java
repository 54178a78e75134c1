package app.ui.panels;

/** An empty widget of fixed size, used as a separator in layouts. */
public class Spacer extends Widget{
	public int width;
	public int height;

	public Spacer(int width, int height) {
		this.width = width;
		this.height = height;
		sizeMode = SizeMode.LAYOUT;
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
	public void draw2() {
		//Intentional blank.
	}
}
