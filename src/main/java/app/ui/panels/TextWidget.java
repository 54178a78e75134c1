package app.ui.panels;

/**
 * A widget that shows a text which can be replaced; the base of the labels and buttons.
 */
public abstract class TextWidget extends Widget {
	public abstract void setText(String text);
}
