/*
 * Lists the first 12 religions as a table of icon, name, star counts, state, info and paint cells,
 * and lets the user select a religion or paint it onto stars. buildTable counts each star's
 * religion as major and its pending religion as minor, sorts the rows by those counts and rebuilds
 * every child widget. It runs on construction and on every layout pass. Selecting a row switches
 * the map to religion mode and remembers the previous mode. The paint buttons set paintReligion
 * and paintMode, which the shared panListener reads while the user drags across the map.
 */
package app.ui.panels;

import com.badlogic.gdx.math.Vector3;

import game.core.ActiveMode;
import game.core.GalaxyManager;
import game.core.GlobalInputListener;
import game.core.MapMode;
import game.core.Renderer;
import game.core.Renderer.FontKind;
import game.core.Star;

import java.util.Comparator;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.Religion;

/**
 * Table-like Panel that shows current Religions and allows to finely edit it
 * according to the user's will.
 *
 */
public class ReligionsPanel extends Widget {

	//Currently selected religion (in selectedReligion view mode)
	public static Religion selectedReligion;

	//Religion used in paintMode
	public Religion paintReligion = null;
	//Mode for applying changes to stars (true: closest star only; false: all stars in range)
	public boolean paintMode = false;

	//Custom listener for panning, used by paintMode
	public GlobalInputListener panListener = new GlobalInputListener() {
		@Override
		public boolean globalTap(float x, float y) {
			return false;
		}

		@Override
		public boolean globalKeyDown(float x, float y) {
			return false;
		}

		@Override
		public boolean globalPan(float x, float y) {
			// Star lookups work in world coordinates, so the screen point is converted first.
			Vector3 position = Renderer.screenToWorld(x, y);
			//For all stars in range
			if(!paintMode) {
				// Covers a radius of 0.3 world units around the finger.
				for(Star star : GalaxyManager.starsInRadius(position.x, position.y, 0.3f)) {
					if(star.religion != paintReligion) {
						star.religion = paintReligion;
					}
				}
			} else {
				Star star = GalaxyManager.findStarAt(position.x, position.y);
				if(star != null && star.religion != paintReligion) {
					star.religion = paintReligion;
				}
			}
			// Pans are reported as handled; taps, key presses and pan ends are not.
			return true;
		}

		@Override
		public boolean globalPanStop(float x, float y) {
			return false;
		}
	};

	/**
	 * Map mode that was active before the first selection, restored when the selection is cleared.
	 * It is null while nothing is selected.
	 */
	public MapMode.MapModeType savedGalaxyMode = null;

	public ReligionsPanel() {
		color = GalColor.ORANGE;
		title = "Religions status";
		layout = new RowLayout(camera);
		layout.spacing = 3;
		buildTable();
	}

	@Override
	public void onTouchDown(double x, double y) {
		//Flips y relative to the panel height
		super.onTouchDown(x, getHeight() - y);
	}

	/**
	 * One table row: a religion with the number of stars holding it as major (current) and as
	 * minor (pending) faith.
	 */
	public class ReligionRow {
		public Religion religion;
		public int	minorCount;
		public int	majorCount;

		public ReligionRow(Religion r, int majors, int minors){
			religion = r;
			majorCount = majors;
			minorCount = minors;
		}
	}

	public final void buildTable() {
		/**
		 * | Icon | Name | Major Count | Minor Count | State | Info | Paint |
		 */
		FontKind fontKind = FontKind.FRIENDLY;
			//Get counts per religion
			TreeMap<Religion, Integer> majorCountReligion = new TreeMap<Religion, Integer>();
			TreeMap<Religion, Integer> minorCountReligion = new TreeMap<Religion, Integer>();
			//Only the first 12 religions are listed
			Religion[] religions = Religion.values();
			// Each listed religion is seeded with zero so the increments below find an entry.
			for(int index = 0; index < 12; index++){
				majorCountReligion.put(religions[index], 0);
				minorCountReligion.put(religions[index], 0);
			}

			for( Star star : GalaxyManager.stars) {
				Religion major = star.religion;
				Religion minor = star.pendingReligion;

				//Major faith
				majorCountReligion.put(major, majorCountReligion.get(major) + 1);

				//Minor faith (can be null)
				if(minor != null) {
					minorCountReligion.put(minor, minorCountReligion.get(minor) + 1);
				}
			}

			//Sort by count
			Comparator comp = new Comparator() {
				@Override
				public int compare(Object o1, Object o2) {
					ReligionRow r1 = (ReligionRow) o1;
					ReligionRow r2 = (ReligionRow) o2;
					// Sorts descending by majors, then by minors: rows (5 majors, 2 minors) and
					// (5, 3) put (5, 3) first. It never returns 0, so rows with equal counts are
					// both kept by the TreeSet.
					if(r1.majorCount > r2.majorCount ||
							(r2.majorCount <= r1.majorCount && r1.minorCount > r2.minorCount)) {
						return -1;
					} else {
						return 1;
					}
				}
			};

			Set<ReligionRow> set = new TreeSet<ReligionRow>(comp);

			//Insert them in a set (sorted)
			Religion[] sortedReligions = Religion.values();
			for(int index = 0; index < 12; index++){
				Religion rel = sortedReligions[index];
				set.add(new ReligionRow(rel, majorCountReligion.get(rel), minorCountReligion.get(rel)));
			}

		// Children are cleared first because buildTable runs again on every layout pass.
		clearChildren();

		/**
		 * Table Header
		 */
		//Unnamed column for split button
		addChild(new TextLabel2("", (int)((float)ActiveMode.current.height*0.8f), ActiveMode.current.height, GalColor.WHITE, GalColor.GRAY, false, fontKind, 8));

		// Header widths match the cells of each row below, so the columns line up.
		addChild(new TextLabel2("Name", 300, ActiveMode.current.height, GalColor.WHITE, GalColor.GRAY, false, fontKind, 8));
		addChild(new TextLabel2("Majors", 70, ActiveMode.current.height, GalColor.WHITE, GalColor.GRAY, false, fontKind, 8));
		addChild(new TextLabel2("Minors", 70, ActiveMode.current.height, GalColor.WHITE, GalColor.GRAY, false, fontKind, 8));
		addChild(new TextLabel2("State", 70, ActiveMode.current.height, GalColor.WHITE, GalColor.GRAY, false, fontKind, 8));
		addChild(new TextLabel2("Info", 50, ActiveMode.current.height, GalColor.WHITE, GalColor.GRAY, false, fontKind, 8));
		addChild(new TextLabel2("Paint", 50, ActiveMode.current.height, GalColor.WHITE, GalColor.GRAY, false, fontKind, 8));

		// Ends the header row. Each religion row also ends with newRow, and finish closes the
		// layout.
		layout.newRow();

		//For each religion (in order)
		for(final ReligionRow row : set){
			//Highlighted if selected
			GalColor rowColor = (selectedReligion == row.religion)?GalColor.LIGHT_GRAY: GalColor.SEMI_OPAQUE;

			// --- Religion Icon ---
			addChild(new LabelWidget(Renderer.getRegion(row.religion.getIcon()),
			                         (int)((float)ActiveMode.current.height*0.8f),
			                         (int)((float)ActiveMode.current.height*0.8f),
			                         2));

			// --- Religion Name ---
			addChild(new TextLabel2(row.religion.getName(),
					300, ActiveMode.current.height,
					GalColor.BLACK,
					rowColor,
					false, fontKind, 8){
				@Override
				public void onTouchDown(double x, double y) {
					// The name cell and both count cells toggle selection of this row's religion.
					selectReligion(row.religion);
				}

				@Override
				public void draw2() {
					super.draw2();
					// Draws a dot in the religion's color, 20 units from the right edge of the
					// name cell.
					Renderer.drawCircle(getWidth() - 20, 15, 10,
							row.religion.getColor(), true, false);
				}
			});

			// --- Major Count ---
			addChild(new TextLabel2(Integer.toString(row.majorCount), 70, ActiveMode.current.height, GalColor.BLACK, rowColor, false, fontKind, 8){
				@Override
				public void onTouchDown(double x, double y) {
					selectReligion(row.religion);
				}
			});

			// --- Minor Count ---
			addChild(new TextLabel2(Integer.toString(row.minorCount), 70, ActiveMode.current.height, GalColor.GRAY, rowColor, false, fontKind, 8){
				@Override
				public void onTouchDown(double x, double y) {
					selectReligion(row.religion);
				}
			});

			// --- State ---
			addChild(new ReligionStateButton(this,
			                                 row.religion.getState().label,
			                                 70,
			                                 ActiveMode.current.height,
			                                 GalColor.YELLOW,
			                                 rowColor,
			                                 false,
			                                 FontKind.MONOTYPE_SMALL,
			                                 1, row));

			// --- Info Button ---
			addChild(new TextLabel2("Info", 50, ActiveMode.current.height, GalColor.GREEN,
					rowColor, false, FontKind.MONOTYPE_SMALL, 1){
				@Override
				public void onTouchDown(double x, double y) {
					GalaxyManager.showInfo(row.religion, true, null, false);
				}
			});

			// --- Paint Button ---
			addChild(new ReligionPaintButton(this,
			                                 "Paint",
			                                 50,
			                                 ActiveMode.current.height,
			                                 GalColor.RED,
			                                 rowColor,
			                                 false,
			                                 FontKind.MONOTYPE_SMALL,
			                                 1, row));

		layout.newRow();

		}

		layout.finish();
	}

	/**
	 * Toggles the selection. Choosing a new religion saves the current map mode only if none is
	 * saved yet, so switching between religions keeps the original mode. Choosing the same one
	 * again clears the selection and restores that mode. Buffers are cleared before each mode
	 * change, and the map is refreshed at the end.
	 */
	public void selectReligion(Religion rel){
		if(ReligionsPanel.selectedReligion == rel) {
			ReligionsPanel.selectedReligion = null;
			if (savedGalaxyMode != null) {
				Renderer.clearBuffers();
				MapMode.mode = savedGalaxyMode;
				savedGalaxyMode = null;
			}
		} else {
			ReligionsPanel.selectedReligion = rel;
			if(savedGalaxyMode == null){
				savedGalaxyMode = MapMode.mode;
			}

			Renderer.clearBuffers();
			MapMode.mode = MapMode.MapModeType.RELIGION;
		}
		GalaxyManager.refreshMap();
	}

	@Override
	public void layoutChildren() {
		// Rebuilding here refreshes the counts and the selection highlight, and the resize event
		// reports the table's new size.
		buildTable();
		fireEvent(WidgetEvent.WIDGET_RESIZED);
	}

	@Override
	public void draw2() {
		drawBackground(GalColor.NEAR_SOLID);
		drawHighlight();
	}

	@Override
	public int getHeight() {
		// Size follows the table, with 35 added to its height and 10 to its width.
		return layout.computeHeight() + 35;
	}

	@Override
	public int getWidth() {
		return layout.computeWidth() + 10;
	}

}
