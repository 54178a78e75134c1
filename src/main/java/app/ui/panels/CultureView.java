/*
 * Rebuilds its rows from GalaxyManager.cultures on every layout pass. Each culture becomes an
 * entry with a count, and the entries are sorted, capped and laid out as a header row plus one row
 * of four cells per culture. Touching a name or count toggles the static selectedCulture and
 * switches the map to culture mode, keeping the earlier mode in savedCulture so a second toggle
 * restores it. The Paint cell opens a menu whose options set paintCulture and paintReligion and
 * pass paintListener to a quest, which then recolours stars as the user pans.
 */
package app.ui.panels;

import com.badlogic.gdx.math.Vector3;

import game.core.ActiveMode;
import game.core.Disease;
import game.core.Display;
import game.core.GalaxyManager;
import game.core.GlobalInputListener;
import game.core.Renderer;
import game.core.Star;
import game.core.MapMode;

import java.util.ArrayList;
import java.util.stream.Collectors;

import mirebex.galimulator.GalColor;

/**
 * Widget listing up to 15 cultures with their star counts, and controls to highlight, inspect or paint them.
 */
public class CultureView extends Widget {
	
	/**
	 * This is static, so the highlighted culture is shared by every CultureView and survives
	 * rebuilds; rows compare against it by identity to pick their background.
	 */
	public static Disease selectedCulture;
	
	/**
	 * Pairs a culture with the count CountingMapper produces for it; rebuild shows that count in
	 * the Stars column.
	 */
	public class CultureEntry {
		public Disease culture;
		public int count;
		
		public CultureEntry(Disease culture, int count){
			this.culture = culture;
			this.count= count;
		}
	}
	/**
	 * The culture the paint listener assigns; the Paint menu options set it before the listener is
	 * handed to the quest.
	 */
	public Disease paintCulture = null;
	/**
	 * When true, the listener paints only the star under the pointer; when false, it paints every
	 * star within 0.3 world units of it.
	 */
	public boolean paintReligion = false;
	
	public CultureView() {
		color = GalColor.ORANGE;
		
		title = "Cultures status";
		
		layout = new RowLayout(camera);
		
		layout.margin = 3;
		
		rebuild();
	}

	@Override
	public void onTouchDown(double x, double y) {
		// Layout rows are counted from the top, touches from the bottom
		super.onTouchDown(x, getHeight() - y);
	}
	
	
	/**
	 * Each pan position is converted to world coordinates, and only stars whose culture differs
	 * are changed, so passing over stars that are already painted makes no setDisease calls.
	 */
	public GlobalInputListener paintListener = new GlobalInputListener() {
		@Override
		public boolean globalPan(float x, float y) {
			Vector3 v = Renderer.screenToWorld(x, y);
			if(paintReligion == false) {
				for(Star s: GalaxyManager.starsInRadius(v.x, v.y, 0.3f)) {
					if(s.getDisease() != paintCulture) {
						s.setDisease(paintCulture);
					}
				}
			}else {
				// A null result, meaning no star at that point, is skipped.
				Star s = GalaxyManager.findStarAt(v.x, v.y);
				if(s != null && s.getDisease() != paintCulture) {
					s.setDisease(paintCulture);
				}
			}
			return true;
		}
		
		@Override
		public boolean globalPanStop(float x, float y) {
			return false;
		}
		
		
		@Override
		public boolean globalTap(float x, float y) {
			return false;
		}
		@Override
		public boolean globalKeyDown(float x, float y) {
			return false;
		}
	};
	
	
	public final void rebuild() {
		Renderer.FontKind font = Renderer.FontKind.FRIENDLY;
		
		// At most 15 entries, in the order DescendingComparator.INSTANCE gives; with fewer cultures,
		// fewer rows are shown.
		ArrayList<CultureEntry> shownCultures = 
				(ArrayList<CultureEntry>) GalaxyManager.cultures.stream()
				.map(new CountingMapper(this)) 
				.sorted(DescendingComparator.INSTANCE)
				.limit(15)
				.collect(Collectors.toCollection(ArrayList::new));
		
		// The old rows are discarded each time, so rebuild can run on every layout pass without
		// duplicating cells.
		clearChildren();
		addChild(new TextLabel2("Name", 300, ((ActiveMode) Display.i).rowHeight, GalColor.WHITE, GalColor.GRAY, false, font, 8));
		addChild(new TextLabel2("Stars", 70, ((ActiveMode) Display.i).rowHeight, GalColor.WHITE, GalColor.GRAY, false, font, 8));
		addChild(new TextLabel2("Info", 50, ((ActiveMode) Display.i).rowHeight, GalColor.WHITE, GalColor.GRAY, false, font, 8));
		addChild(new TextLabel2("Paint", 50, ((ActiveMode) Display.i).rowHeight, GalColor.WHITE, GalColor.GRAY, false, font, 8));
		// reset ends the current row; each culture row below is closed the same way, so its four
		// cells line up under the four headers.
		layout.reset();
		
		for(CultureEntry  entry: shownCultures) {
			// The selected culture's cells get a light gray background and all others a
			// semi-opaque one.
			GalColor defaultColor = selectedCulture == entry.culture ? GalColor.LIGHT_GRAY: GalColor.SEMI_OPAQUE;
			TextLabel2 label = new TextLabel2(entry.culture.getName(), 300, ((ActiveMode) Display.i).rowHeight, GalColor.BLACK, defaultColor, false, font, 8) {
				public void onTouchDown(double x, double y) {
					toggleCulture(entry.culture);
				}
				
				public void draw2() {
					super.draw2();
					// Draws a filled swatch in the culture's colour, 20 px in from the label's
					// right edge.
					Renderer.drawCircle(this.getWidth() - 20, 15, 10, entry.culture.color, true, false);
				}

			};
			
			addChild(label);
			addChild(new TextLabel2(Integer.toString(entry.count),70, ((ActiveMode) Display.i).rowHeight, GalColor.BLACK, defaultColor, false, font, 8){
				@Override
				public void onTouchDown(double x, double y) {
					toggleCulture(entry.culture);
				}
			});
			
			addChild(new TextLabel2("Info", 50, ((ActiveMode) Display.i).rowHeight, GalColor.GREEN, defaultColor, false, Renderer.FontKind.MONOTYPE_SMALL, 1) {
				public void onTouchDown(double x, double y) {
					GalaxyManager.openCultureInfo(entry.culture, true, null, false);
				}
			});
			// PaintMenuItem keeps this view and the entry so that its menu options can set
			// paintCulture on this instance.
			addChild(new PaintMenuItem(this, "Paint", 50, ((ActiveMode) Display.i).rowHeight, GalColor.RED, defaultColor, false, Renderer.FontKind.MONOTYPE_SMALL, 1, entry)); 
			
			layout.reset();
		}
		// arrange runs once after all rows are added; getHeight and getWidth read the layout's
		// padding and span that result from it.
		layout.arrange();
	}

	/**
	 * Tapping the selected culture again deselects it and restores the saved map mode. Tapping
	 * another culture only moves the selection, because savedCulture is written only while it is
	 * null. Example: in mode A, select X (A is saved, mode becomes CULTURE), select Y (A stays
	 * saved), tap Y again (mode returns to A and the save is cleared).
	 */
	public void toggleCulture(Disease culture) {
		if(selectedCulture == culture) {
			selectedCulture = null;
			if(this.savedCulture != null) {
				MapMode.MapModeType old = MapMode.mode;
				Renderer.clearBuffers();
				MapMode.mode = savedCulture;
				savedCulture = null;
			}
		} else {
			selectedCulture = culture;
			if(this.savedCulture == null) savedCulture = MapMode.mode;
			MapMode.mode = MapMode.MapModeType.CULTURE;
		}
		// The refresh runs on both paths, so the galaxy reflects the new selection or mode.
		GalaxyManager.refreshGalaxy();
	}
	
	@Override
	public void layoutChildren() {
		// Layout always rebuilds from current galaxy data and then reports a resize, since the
		// number of rows may have changed.
		rebuild();
		this.fireEvent(WidgetEvent.WIDGET_RESIZED);
	}

	/**
	 * The map mode in effect before a culture was selected through this view; it is null while
	 * nothing is selected.
	 */
	public MapMode.MapModeType savedCulture = null;


	@Override
	public void draw2() {
		drawBackground(GalColor.NEAR_SOLID);
		drawHighlight();
	}
	
	@Override
	public int getHeight() {
		return layout.getPadding() + 35;
	}
	
	@Override
	public int getWidth() {
		return layout.getSpan() + 10;
	}
}
