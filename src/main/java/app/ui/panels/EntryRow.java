/*
 * Builds a horizontal row for an InfoItem: a label showing the item's title and, if the item has
 * button text, a button after it. The two local subclasses send touches back to the item, the
 * label to activate and the button to onButtonPressed. Their layoutChildren overrides re-read the
 * title and button text on every layout pass, so changes to the item show without rebuilding the
 * row.
 */
package app.ui.panels;

import app.ui.menu.InfoItem;
import game.core.ActiveMode;
import game.core.Display;
import game.core.Renderer.FontKind;
import game.core.Renderer.PatchKind;
import mirebex.galimulator.GalColor;

/** Corresponds to a row with a label and an optional button. */
public class EntryRow extends Widget{
	/**
	 * The entry this row shows.
	 */
	public final InfoItem entry;

	public EntryRow(InfoItem entry){
		this.entry = entry;
		layout = new BoxLayout(BoxLayout.Orientation.HORIZONTAL, camera);
		sizeMode = SizeMode.LAYOUT;
		layout.margin = 3;

		// Touching the label activates the entry; each layout pass copies the entry's current
		// title into the label.
		class Label extends TextLabel2 {
			Label(String text, int width, int height, GalColor color, GalColor background, boolean outlined, FontKind font, int spacing) {
				super(text, width, height, color, background, outlined, font, spacing);
			}

			@Override
			public void onTouchDown(double x, double y) {
			EntryRow.this.entry.activate();
			}

			@Override
			public	void	layoutChildren	()	{
				this.setText(EntryRow.this.entry.title);
			}

		}
		// The label is entry.width wide and as tall as the row, which is read from the current
		// Display; getHeight casts ActiveMode.current, so that mode must be a Display when the row
		// is built.
		Label labelx = new Label(entry.title, entry.width, getHeight(), GalColor.BLACK, null, false, FontKind.FRIENDLY, 8);


		this.addChild(labelx);

		// Button subclass that forwards presses to the entry and refreshes its text from
		// entry.getText on each layout pass.
		class Button extends app.ui.panels.Button{
			Button(PatchKind bkg, int width, int height, String label, FontKind font, GalColor fontColor, GalColor textureColor, int align) {
				super(bkg, width, height, label, font, fontColor, textureColor, align);
			}

			@Override
			public void onTouchDown(double x, double y) {
				EntryRow.this.entry.onButtonPressed();
			}

			@Override
			public void layoutChildren() {
				this.setText(EntryRow.this.entry.getText());
			}
		}
		// The button is created only when the entry has text for it at construction time, and its
		// width is taken from entry.height.
		if (entry.getText() != null) {
			this.addChild(new Button(PatchKind.BUTTON3, entry.height, getHeight(), entry.getText(), FontKind.MONOTYPE_DEFAULT, GalColor.WHITE, GalColor.WHITE, 1));
		}

		// Arranged once, after both children are added.
		layout.arrange();
	}

	@Override
	public void draw2() {
		drawHighlight();
	}

	@Override
	public int getHeight() {
		return ((Display) ActiveMode.current).rowHeight;
	}

	@Override
	public int getWidth() {
		// Label width plus button width, since the button is entry.height wide.
		return entry.height + entry.width;
	}
}
