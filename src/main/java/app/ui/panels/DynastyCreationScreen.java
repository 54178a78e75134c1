/*
 * Lets the player design a new Dynasty (name, three colours, flag and starting member count)
 * before founding it. rebuild recreates every child from the current dynasty and the static count,
 * and layoutChildren calls it, so each edit shows on the next relayout. Typed name and count are
 * applied through Gdx.app.postRunnable. The found button marks the dynasty founded, puts it and
 * the count into Person's static pending fields, then fires WIDGET_CLOSED.
 */
package app.ui.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import util.text.Strings;
import game.core.Dynasty;
import game.core.Game;
import game.core.Person;
import game.core.Renderer;

import mirebex.galimulator.GalColor;

public class DynastyCreationScreen extends Widget {
	public Dynasty dynasty;
	/**
	 * Static, so the last accepted count carries over to later screens; input keeps only 1 to 20.
	 */
	public static int startingMembers = 1;

	public DynastyCreationScreen() {
		super();
		this.color = GalColor.ORANGE;
		title = "Create a new Dynasty";
		this.layout = new Layout(camera);
		((Layout) this.layout).spacing = 5;
		dynasty = new Dynasty();
		rebuild();
	}

	public final void rebuild() {
		clearChildren();

		// name
		addChild(new NameButton(Strings.builder("Name: ").append(dynasty.name).toString(), innerWidth(), 24, GalColor.WHITE, GalColor.GRAY, false, Renderer.FontKind.MONOTYPE_DEFAULT, 8));

		layout.nextRow();

		// Each picker is a third of the inner width less 5 pixels, leaving room for the layout
		// spacing of 5 so all three fit one row.
		addChild(new ColorPickerButton(dynasty.firstColor, innerWidth() / 3 - 5, 40));
		addChild(new ColorPickerButton(dynasty.secondColor, innerWidth() / 3 - 5, 40));
		addChild(new ColorPickerButton(dynasty.thirdColor, innerWidth() / 3 - 5, 40));

		layout.nextRow();

		addChild(new Button(Renderer.PatchKind.NICEBUTTON, innerWidth(), 50, "Regenerate colors", Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.YELLOW, 3) {
			@Override
			public void onTouchDown(double x, double y) {
				// Colours change first so the regenerated flag uses them.
				dynasty.randomizeColors();
				dynasty.regenerateFlag();
				fireEvent(Widget.WidgetEvent.WIDGET_RESIZED);
			}
		});

		layout.nextRow();

		EmpireIcon icon = dynasty.buildFlag();
		icon.x = 3;
		// The spacer centres the flag, e.g. an inner width of 580 and a 100-pixel flag give a
		// 240-pixel spacer.
		addChild(new Spacer((innerWidth() - icon.getWidth()) / 2, 0));
		addChild(icon);

		layout.nextRow();

		addChild(new Button(Renderer.PatchKind.NICEBUTTON, innerWidth(), 50, "Regenerate flag", Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.YELLOW, 3) {
			@Override
			public void onTouchDown(double x, double y) {
				dynasty.regenerateFlag();
				fireEvent(Widget.WidgetEvent.WIDGET_RESIZED);
			}
		});
		addChild(new Spacer(0, 10));
		layout.nextRow();

		addChild(new Button(Renderer.PatchKind.NICEBUTTON, 600, 50, Strings.builder("Starting members: ").append(startingMembers).toString(), Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.YELLOW, 3) {
			@Override
			public void onTouchDown(double x, double y) {
				Game.showTextInput(new Input.TextInputListener() {

					@Override
					public void input(String text) {
						// Deferred with postRunnable so startingMembers changes on the libGDX
						// render thread.
						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {
								try {
									Integer n = Integer.parseInt(text);
									// "25" or "0" leaves the count unchanged; non-numeric text
									// throws and is ignored below.
									if (n > 0 && n < 21) {
										startingMembers = n;
									}
								} catch (Exception e) {
									// invalid numbers are ignored
								}
							}
						});
					}

					@Override
					public void canceled() {
						// nothing needed
					}
				}, "Enter the amount of starting family members", "", "");
			}
		});
		layout.nextRow();

		addChild(new Button(Renderer.PatchKind.NICEBUTTON, innerWidth(), 50, "Found Dynasty!", Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.GREEN, 3) {
			@Override
			public void onTouchDown(double x, double y) {
				// No Person is created here; the pending fields are set before the close event
				// fires.
				Dynasty d = dynasty;
				d.founded = true;
				Person.pendingFamilyCount = startingMembers;
				Person.pendingFamily = d;
				fireEvent(Widget.WidgetEvent.WIDGET_CLOSED);
			};
		});
		this.layout.arrange();
	}

	@Override
	public void onTouchDown(double x, double y) {
		// Mirrors y against the panel height, e.g. y = 20 on a 300-pixel panel becomes 280.
		super.onTouchDown(x, getHeight() - y);
	}

	@Override
	public void layoutChildren() {
		rebuild();
	}

	@Override
	public void dispose() {
		dynasty.buildFlag().x = 1;
	}

	@Override
	public void draw2() {
		drawBackground(GalColor.NEAR_SOLID);
		drawHeader();
		drawHighlight();
	}

	@Override
	public int getHeight() {
		// Content height plus a fixed 30 pixels; width stays 600 whatever the content.
		return layout.getContentHeight() + 30;
	}

	@Override
	public int getWidth() {
		return 600;
	}

	public class NameButton extends Label {

		public NameButton(String text, int width, int height,
				GalColor color, GalColor bgColor,
				boolean centered, Renderer.FontKind fontKind, int margin) {
			super(text, width, height, color, bgColor, centered, fontKind, margin);
		}

		@Override
		public void onTouchDown(double x, double y) {
			Game.showTextInput(new NameInputListener(), "Name your Dynasty", "", dynasty.name);
		}

		public class NameInputListener implements Input.TextInputListener {
			@Override
			public void input(String text) {
				Gdx.app.postRunnable(new ApplyNameTask(text));
			}

			@Override
			public void canceled() {
				// do nothing
			}

			public class ApplyNameTask implements Runnable {
				private final String name;

				public ApplyNameTask(String name) {
					super();
					this.name = name;
				}

				@Override
				public void run() {
					dynasty.name = name;
					// The resize leads to a rebuild, which shows the new name on the label.
					fireEvent(WidgetEvent.WIDGET_RESIZED);
				}
			}
		}
	}
}
