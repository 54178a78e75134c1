/*
 * Browses online scenario metadata held in the static allScenarios. rebuildList copies that list
 * and removes entries rejected by each filter that has a value, then shows the rest as buttons in
 * a paged list. Beside the list it puts a column with Report abuse, Cancel and Select buttons and
 * the labels for the chosen scenario, and below it one button per filter. rebuildList runs while
 * holding loadLock. layoutChildren calls it again when a filter has been enabled or when
 * allScenarios refers to a different Vector than the last build used. The selected scenario is
 * static, so it stays selected across rebuilds, and Select hands it to Scenario.loadFullScenario.
 */
package app.ui.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import util.text.Strings;
import game.core.ActiveMode;
import game.core.Display;
import game.core.GalaxyManager;
import game.core.Renderer.FontKind;
import game.core.Renderer.PatchKind;
import game.core.ReportAbuseDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.Semaphore;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.MapData;
import mirebex.galimulator.MapData.MapMetadata;
import mirebex.galimulator.Scenario;

/**
 * Panel for picking online scenarios.
 */
public class ScenarioBrowser extends Widget {

	//The scenario list the panel was last built from.
	public Vector<MapMetadata> shownScenarios;
	/** The scenario the user has selected. */
	public static MapData.MapMetadata selectedScenario = null;
	public static Scenario currentScenario;
	public TextLabel2 descriptionLabel;
	public TextLabel2 authorLabel;
	public TextLabel2 nameLabel;
	//A list of filters that changes what is being shown.
	public Vector<ScenarioFilter> filters = new Vector<ScenarioFilter>();
	/**
	 * One permit, static so it is shared by every browser; rebuildList acquires it at the start
	 * and releases it at the end.
	 */
	public final static Semaphore loadLock = new Semaphore(1);

	/**
	 * Static and compared by reference in layoutChildren, so assigning a new Vector here triggers
	 * a rebuild, while adding to the existing Vector does not.
	 */
	public static Vector<MapData.MapMetadata> allScenarios = new Vector<MapData.MapMetadata>();
	/** Where to obtain scenarios from. */
	public static String serverHost = System.getProperty("scenario.host", "www.scenario-host.example");

	/**
	 *  A way to filter scenarios.
	 */
	public enum ScenarioFilter{

		/** Search in name and description. */
		TEXT	("Scenario name"){
			@Override
			public void prompt(){
				// The typed text is applied on the application thread through postRunnable. Empty
				// text clears the value, which switches the filter off; otherwise the value is
				// stored in upper case. Either way enabled is set so the next layout pass rebuilds
				// the list. Cancelling changes nothing.
				GalaxyManager.showTextInput(new Input.TextInputListener() {
					@Override
					public void input(final String text) {
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								if (text.length() == 0) {
									value = null;
								} else {
									value = text.toUpperCase();
								}
								enabled = true;

							}
						});
					}

					@Override
					public void canceled() {

					}
				}, "Select text to filter on", "", "");
			}

			@Override
			public boolean matches(MapMetadata m) {
				// A case-insensitive substring match on description or name. rebuildList calls
				// this only when value is not null.
				return (m.description.toUpperCase().contains(((String)value).toUpperCase())
				|| m.name.toUpperCase().contains(((String)value).toUpperCase()));
			}
		};
		/**
		 * Whether the list has to be rebuilt for this filter.
		 */
		public boolean enabled = true;

		/** The parameter used for filtering. */
		public Object value = null;

		/**
		 * The text shown on this filter's button.
		 */
		public final String label;

		/** Asks the user to pick the value. */
		public abstract void prompt();

		ScenarioFilter(String label) {
			this.label = label;
		}

		/**@return Whether a scenario should be shown or not. */
		public abstract boolean matches(MapMetadata m);
	}

	/**
	 * The list is built right away, so with no scenarios yet it shows the loading button until
	 * allScenarios is replaced.
	 */
	public ScenarioBrowser() {
		layout = new RowLayout(camera);
		layout.margin = 10;
		layout.span = 1;
		this.title = "Online Scenarios";
		this.color = GalColor.RED;
		this.filters.add(ScenarioFilter.TEXT);
		this.rebuildList();
		Scenario.loadOnlineScenarios(null);
	}


	@Override
	public void onTouchDown(double x, double y) {
		// Flips y against the fixed panel height of 700.
		y = 700-y;
		super.onTouchDown(x, y);
	}

	public final void rebuildList() {
		try {
			loadLock.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		this.clearChildren();
		// Records which list reference this build came from, for the check in layoutChildren.
		shownScenarios = allScenarios;
		//The items that are shown.


		ArrayList<Panel.Item> adders = new ArrayList<Panel.Item>();

		// Filtering works on a copy, so removing entries never changes the shared allScenarios.
		Vector<MapMetadata> toShow = new Vector<MapData.MapMetadata>(allScenarios);
		for (ScenarioFilter f : this.filters) {
			//Kick out scenarios that are not matching selected criteria.
			for (Iterator<MapMetadata> iterator = toShow.iterator(); iterator.hasNext();) {
				MapMetadata m =  iterator.next();
				// A filter with a null value removes nothing; entries kept by an active filter are
				// logged.
				if (f.value != null && !f.matches(m)) {
					iterator.remove();
				}else if(f.value != null){
					System.out.println(Strings.translate("Keeping: ").append(m.description).toString());
				}
			}
			// Clearing enabled stops layoutChildren from rebuilding again for the same filter
			// state.
			f.enabled = false;
		}

		for (final MapMetadata m : toShow) {
			// Each button is 600 wide and one and a half rows tall; activating it selects that
			// scenario.
			adders.add(new Panel.TextButton(m.name, GalColor.WHITE, 600, (int)(1.5f*((Display) ActiveMode.current).rowHeight)) {
				@Override
				public void activate() {
					System.out.println(Strings.translate("Chose: ").append(m.name).toString());
					ScenarioBrowser.this.selectScenario(m);
				}
			});
		}
		// The loading button appears only while allScenarios is empty. If scenarios exist but the
		// filters reject all of them, the list is simply empty. Pressing the loading button only
		// changes its label.
		if (allScenarios.isEmpty()) {
			Panel.TextButton loading = new Panel.TextButton("Loading ...", GalColor.RED, 400, 60) {
				@Override
				public void activate() {
					label = "I'm still loading :(";
				}
			};
			adders.add(loading);
		}
		PagedListPanel p = new PagedListPanel(adders, 600, 600);
		this.addChild(p);
		// The labels are created fresh on each build and refilled from the static selection, so a
		// chosen scenario stays displayed after a rebuild.
		descriptionLabel = new TextLabel2("Select a scenario", 400, 290-((Display) ActiveMode.current).rowHeight, GalColor.BLACK, GalColor.WHITE, false, FontKind.FRIENDLY, 1);
		authorLabel = new TextLabel2("Select a scenario", 400, 50, GalColor.BLACK, GalColor.WHITE, false, FontKind.FRIENDLY, 1);
		nameLabel = new TextLabel2("Select a scenario", 400, 50, GalColor.BLACK, GalColor.LIGHT_GRAY, false, FontKind.FRIENDLY, 1);
		if (selectedScenario != null) {
			nameLabel.setText(selectedScenario.name);
			authorLabel.setText(selectedScenario.author);
			descriptionLabel.setText(selectedScenario.description);
		}
		StatusBarPanel actionButtons = new StatusBarPanel(BoxLayout.Orientation.VERTICAL);
		actionButtons.layout.margin = 10;
		final FontKind myFont = FontKind.SPACE;
		actionButtons.addChild(new Button(PatchKind.BUTTON3, 400, ((Display) ActiveMode.current).rowHeight, "Report abuse", myFont, GalColor.WHITE, GalColor.GRAY, 8) {
			@Override
			public void onTouchDown(double x, double y) {
				if (selectedScenario != null) {
					// Opens the report dialog with the name label's text, and only when a scenario
					// is selected.
					GalaxyManager.showPanel(new ReportAbuseDialog(nameLabel.getTitle2()), true, null, false);
				}
			}
		});
		actionButtons.addChild(new Button(PatchKind.BUTTON3, 400, ((Display) ActiveMode.current).rowHeight, "Cancel", myFont, GalColor.WHITE, GalColor.RED, 8) {
			@Override
			public void onTouchDown(double x, double y) {
				// Clears the selection, closes this panel and shows the help panel.
				ScenarioBrowser.this.selectScenario(null);
				ScenarioBrowser.this.fireEvent(WidgetEvent.WIDGET_CLOSED);
				GalaxyManager.showHelpPanel();
			}
		});
		actionButtons.addChild(new Button(PatchKind.BUTTON3, 400, ((Display) ActiveMode.current).rowHeight, "Select", myFont, GalColor.WHITE, GalColor.GREEN, 8) {
			@Override
			public void onTouchDown(double x, double y) {
				if (selectedScenario != null) {
					// Does nothing until a scenario is selected.
					Scenario.loadFullScenario(selectedScenario);
					ScenarioBrowser.this.fireEvent(WidgetEvent.WIDGET_CLOSED);
				}
			}
		});
		actionButtons.addChild(descriptionLabel);
		actionButtons.addChild(authorLabel);
		actionButtons.addChild(nameLabel);
		actionButtons.layout.arrange();
		addChild(actionButtons);
		layout.reset();
		for (final ScenarioFilter s : this.filters) {
			// The label reads "Filter: ", the filter label, then the value or a red-marked "Not
			// applied". Pressing the button prompts for a new value.
			Button b = new Button(PatchKind.BUTTON3, 400, ((Display) ActiveMode.current).rowHeight, Strings.translate("Filter: ").append(s.label).append(" ").append(s.value == null ? "[RED]Not applied[]" : s.value.toString()).toString(), myFont, GalColor.WHITE, GalColor.YELLOW, 8) {

				@Override
				public void onTouchDown(double x, double y) {
					s.prompt();

				}

			};
			this.addChild(b);
		}
		layout.arrange();
		loadLock.release();
	}

	/**
	 * A non-null value fills all three labels and sets pressed. Null only resets the description
	 * text, by direct assignment, and leaves the name and author labels as they were.
	 */
	public void selectScenario(MapData.MapMetadata v) {
		selectedScenario = v;
		if (v != null) {
			//Update name labels.
			nameLabel.setText(v.name);
			authorLabel.setText(v.author);
			descriptionLabel.setText(v.description);
			this.pressed = true;
		} else {
			if (descriptionLabel.text != "Select a scenario") {
				descriptionLabel.text = "Select a scenario";
			}
		}
	}


	@Override
	public void layoutChildren() {
		super.layoutChildren();
		// rebuildList clears enabled on every filter, so this loop rebuilds at most once per
		// layout pass.
		for (ScenarioFilter m : filters) {

			if (m.enabled) {
				rebuildList();
			}
		}
		// True after a new Vector has been assigned to allScenarios since the last build.
		if (shownScenarios != allScenarios) {

			rebuildList();
		}

	}

	@Override
	public void draw2() {
		drawBackground(GalColor.NEAR_SOLID);
		drawHeader();
		drawHighlight();
	}

	@Override
	public int getHeight() {
		return 700;
	}

	@Override
	public int getWidth() {
		return 1050;
	}
}
