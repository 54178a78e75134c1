package app.ui.panels;

/** An ImagePanel under another name: one of the HUD's image buttons. */
public abstract class SidebarButton extends ImagePanel {
	public SidebarButton(String image, int width, int height) {
		super(image, width, height);
	}
}
