/*
 * Draws a stacked chart of how many stars each empire held over the recorded history, with buttons
 * for zoom, history capacity and single-empire mode. draw2 asks the history for sampled years
 * starting at scrollOffset and draws each year as a column of bars stacked downward from the
 * total. Each bar slopes from that empire's height in the previous column, which is kept in
 * historyByTime between columns. Touches map the finger back onto the same stacking to select an
 * empire, and horizontal scrolling moves scrollOffset within the span.
 */
package app.ui.panels;

import com.badlogic.gdx.graphics.Texture;

import app.ui.panels.Panel.Item;
import app.ui.panels.Panel.TextButton;
import game.core.Callbacks;
import game.core.Empire;
import game.core.GalaxyManager;
import game.core.History;
import game.core.History.YearData;
import game.core.Renderer;
import game.core.Renderer.FontKind;
import game.core.Renderer.PatchKind;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import mirebex.galimulator.GalColor;

public class PowerHistoryPanel extends Widget {

	/**
	 * Doubles or halves between 1 and 16, and the view shows 1/zoomLevel of the recorded span.
	 */
	public int zoomLevel = 1;
	/**
	 * Year offset from the start of the history where the view begins. It is kept between 0 and
	 * span - span/zoomLevel.
	 */
	public float scrollOffset = 0.0F;

	/**
	 * Top y of each empire's bar in the previous column, in drawing order. draw2 replaces it per
	 * column and clears it at the end of each frame.
	 */
	public LinkedHashMap<Empire, Integer> historyByTime;
	public Empire selectedSpecies = null;
	public boolean singleSpeciesMode = false;

	public PowerHistoryPanel() {
		title = "Power history";
		color = GalColor.ORANGE;
		layout = new RowLayout(camera);
		// Nearest filtering keeps the slope textures sharp when they are stretched over wide
		// columns.
		Texture.TextureFilter texx = Texture.TextureFilter.Nearest;
		Renderer.getRegion("downslope.png").getTexture().setFilter(texx, texx);
		Renderer.getRegion("upslope.png").getTexture().setFilter(texx, texx);
		PatchKind basePatch = PatchKind.BUTTON3;
		int widthHint = 130;
		addChild(new Button(basePatch, widthHint, 40, "Zoom in",
				FontKind.SPACE, GalColor.WHITE, GalColor.ORANGE, 3) {
			@Override
			public void onTouchDown(double x, double y) {
				// Levels go 1, 2, 4, 8, 16. A tap at 16 only plays the error sound.
				if (zoomLevel < 16) {
					zoomLevel *= 2;
				} else {
					Callbacks.EffectType.UI_ERROR.play();
				}
			}
		});
		addChild(new Button(basePatch, widthHint, 40, "Zoom out",
				FontKind.SPACE, GalColor.WHITE, GalColor.ORANGE, 3) {
			@Override
			public void onTouchDown(double x, double y) {
				if (zoomLevel > 1) {
					zoomLevel /= 2;
				} else {
					Callbacks.EffectType.UI_ERROR.play();
				}
				if (zoomLevel == 1) {
					scrollOffset = 0.0F;
				}
				// After halving, the offset is clamped so the wider window still fits. With span
				// 8000 and zoom 4, the offset can be at most 6000.
				float span = GalaxyManager.history.getSpan();
				scrollOffset = Math.min(scrollOffset, span - span / zoomLevel);
			}
		});
		addChild(new Button(basePatch, widthHint, 40, "Capacity",
				FontKind.SPACE, GalColor.WHITE, GalColor.ORANGE, 3) {
			@Override
			public void onTouchDown(double screenX, double screenY) {
				Vector<Item> items = new Vector<>();
				// Offers 200, 400, 600 and 800 as capacities.
				for (int cap = 200; cap <= 800; cap += 200) {
					items.add(new TextButton("" + cap) {
						@Override
						public void activate() {
							History h = GalaxyManager.history;
							// The limit is parsed back from the button's own label. The front
							// entries of years are then dropped until the list fits.
							h.maxYears = Integer.parseInt(label);
							while (h.years.size() > h.maxYears) {
								h.years.remove(0);
							}
						}
					});
				}
				items.add(new TextButton("[RED]Clear[] history now") {
					@Override
					public void activate() {
						GalaxyManager.history.years.clear();
					}
				});
				GalaxyManager.showItemMenu(items, Orientation.VERTICAL, null);
			}
		});
		addChild(new Button(basePatch, widthHint, 40, "Single",
				FontKind.SPACE, GalColor.WHITE, GalColor.ORANGE, 3) {
			@Override
			public void onTouchDown(double screenX, double screenY) {
				singleSpeciesMode = !singleSpeciesMode;
				setText(singleSpeciesMode ? "All" : "Single");
			}
		});
		// The text is rebuilt on every layout pass: the selected empire's name and age, or else
		// the galaxy turn, both in thousands, followed by the map's time noun.
		TextLabel2 info = new TextLabel2("", 500, 44, GalColor.WHITE, null,
				false, FontKind.MONOTYPE_DEFAULT, 1) {
			@Override
			public void layoutChildren() {
				StringBuilder builder;
				if (selectedSpecies != null) {
					builder = new StringBuilder().append(selectedSpecies.getColoredName());
					builder.append("\n").append(selectedSpecies.getAge() / 1000.0F)
							.append(" ");
				} else {
					builder = new StringBuilder().append("Galaxy age: ")
							.append(GalaxyManager.turn / 1000.0F).append(" ");
				}
				builder.append(GalaxyManager.currentMap.getTimeNoun());
				setText(builder.toString());
			}
		};
		addChild(info);
		layout.spacing = 5;
		historyByTime = new LinkedHashMap<>();
	}

	@Override
	public void dispatchScroll(float dx, float dy, float worldX, float worldY) {
		float span = GalaxyManager.history.getSpan();
		// A drag across the full 1000-unit width moves the view by one whole span, regardless of
		// zoom. Dragging right moves it back in time.
		float delta = dx / 1000 * span;
		scrollOffset -= delta;
		if (scrollOffset < 0.0F) {
			scrollOffset = 0.0F;
		}
		float softLimit = GalaxyManager.history.getSpan()
				- GalaxyManager.history.getSpan() / zoomLevel;
		if (scrollOffset > softLimit) {
			scrollOffset = softLimit;
		}
	}

	@Override
	public void onTouchDown(double x, double y) {
		if (singleSpeciesMode && selectedSpecies != null) {
			selectedSpecies = null;
			return;
		}
		// Flips y so it grows upward like the bars, which rest on the baseline at 85.
		double fingerY = 660 - y;
		// Maps x to years. With x 500, zoom 2 and span 4000, relativeX is 1000 years past
		// scrollOffset.
		float relativeX = (float) (x / 1000 / zoomLevel)
				* GalaxyManager.history.getSpan();
		float targetYear = scrollOffset + relativeX;
		Map<Integer, YearData> slice = GalaxyManager.history.sampleYears(
				(int) targetYear, zoomLevel);
		if (slice.size() == 0) {
			return;
		}
		// Only the first sampled year is tested, whichever column was tapped.
		YearData yearData = slice.entrySet().iterator().next().getValue();
		int totalPlanets = 0;
		for (int count : yearData.values()) {
			totalPlanets += count;
		}
		// 555 pixels stand for all stars. With 1110 stars, each planet counts 0.5 pixel.
		float scale = (float) 555 / GalaxyManager.stars.size();
		// Bars are stacked downward from the top. Each empire covers drawStart - people up to
		// drawStart, then drawStart moves down by its share, in the same getEmpires order draw2
		// uses.
		int drawStart = (int) (85 + totalPlanets * scale);
		for (Empire empire : GalaxyManager.history.getEmpires()) {
			Map<?, ?> amap = yearData;
			if (!amap.containsKey(empire)) {
				continue;
			}
			float people = (Integer) amap.get(empire) * scale;
			// Tapping the selected empire again clears the selection.
			if (fingerY < drawStart && fingerY >= (int) (drawStart - people)) {
				if (empire == selectedSpecies) {
					selectedSpecies = null;
				} else {
					selectedSpecies = empire;
				}
				Callbacks.EffectType.UI_SMALL_SELECT.play();
				break;
			}
			drawStart = (int) (drawStart - people);
		}
		super.onTouchDown(x, fingerY);
	}

	/**
	 * Draws one column segment whose top runs from fromY at the left edge to toY at the right. The
	 * up or down slope texture covers the change between them, a rectangle reaches from the lower
	 * end down to the 85 baseline, and a 2-pixel black line traces the top.
	 */
	public final void drawBar(float x, int fromY, int toY, float width, GalColor colour) {
		if (fromY > toY) {
			int barHeight = fromY - toY;
			Renderer.drawRegionWithCamera(Renderer.getRegion("downslope.png"),
					x, toY, width, barHeight, 0.0, colour, false, camera);
		} else {
			int barHeight = toY - fromY;
			Renderer.drawRegionWithCamera(Renderer.getRegion("upslope.png"),
					x, fromY, width, barHeight, 0.0, colour, false, camera);
		}
		Renderer.drawRectOutline(x, Math.min(fromY, toY),
				x + width, 85, colour, true, camera);
		Renderer.drawAngledLine(x, fromY, x + width, toY, 2.0F, GalColor.BLACK, camera);
	}

	@Override
	public void draw2() {
		drawBackground(GalColor.NEAR_SOLID);
		drawHeader();
		Map<Integer, YearData> slice = GalaxyManager.history.sampleYears(
				(int) scrollOffset, zoomLevel);
		// Sentinels that record the first and last sampled year for the axis below.
		int earliestYear = 999999999;
		int latestYear = 0;
		if (slice.size() >= 0) {
			// Every sampled year gets an equal share of the 1000-unit width.
			float columnWidth = (float) 1000 / slice.size();
			float scale = (float) 555 / GalaxyManager.stars.size();
			Vector<Empire> empires = GalaxyManager.history.getEmpires();
			boolean firstColumn = true;
			float x = 0.0F;
			for (int year : slice.keySet()) {
				if (year < earliestYear) {
					earliestYear = year;
				}
				if (year > latestYear) {
					latestYear = year;
				}
				// Collects this column's top heights, which become historyByTime for the next
				// column.
				LinkedHashMap<Empire, Integer> nextYear = new LinkedHashMap<>();
				YearData yearData = slice.get(year);
				// In single mode with a selection, only the selected empire is counted, so its bar
				// stands alone on the baseline.
				int planets = 0;
				for (Empire e : yearData.keySet()) {
					Map<?, ?> data = yearData;
					if (singleSpeciesMode && selectedSpecies != null
							&& selectedSpecies != e) {
						continue;
					}
					planets += (Integer) data.get(e);
				}
				Iterator<Empire> itOldEmpires = historyByTime.keySet().iterator();
				Iterator<Empire> itNewEmpires = empires.iterator();
				// Starts at the top of the stack and walks down one empire at a time.
				int barHeight = 85 + (int) (planets * scale);
				while (itNewEmpires.hasNext()) {
					Empire newEmp = itNewEmpires.next();
					if (!yearData.containsKey(newEmp)) {
						continue;
					}
					Map<?, ?> data = yearData;
					if (singleSpeciesMode && newEmp != selectedSpecies
							&& selectedSpecies != null) {
						continue;
					}
					// The old iterator advances until it reaches newEmp. This works because
					// historyByTime was filled in getEmpires order, the same order walked here.
					if (itOldEmpires.hasNext()) {
						Empire oldEmp = itOldEmpires.next();
						// Empires of the previous column that are gone here join the current bar
						while (oldEmp != newEmp && oldEmp != null) {
							if (!data.containsKey(oldEmp)) {
								GalColor oldColor = oldEmp == selectedSpecies && !singleSpeciesMode
										? GalColor.WHITE
										: oldEmp.getEffectiveColor();
								int prevHeight = historyByTime.get(oldEmp);
								drawBar(x, prevHeight, barHeight, columnWidth, oldColor);
							}
							oldEmp = itOldEmpires.hasNext() ? itOldEmpires.next() : null;
						}
					}
					// An empire new to this column rises from the baseline at 85. In the first
					// column there is no previous height, so the bar starts flat at its own top.
					int startY = historyByTime.containsKey(newEmp)
							? historyByTime.get(newEmp)
							: (firstColumn ? barHeight : 85);
					// The selected empire is drawn white, except in single mode, where it is the
					// only bar.
					GalColor barColor = newEmp == selectedSpecies && !singleSpeciesMode
							? GalColor.WHITE
							: newEmp.getEffectiveColor();
					drawBar(x, startY, barHeight, columnWidth, barColor);
					nextYear.put(newEmp, barHeight);
					// The next empire's top is this empire's bottom.
					barHeight = (int) (barHeight - (Integer) data.get(newEmp) * scale);
				}
				// Remaining empires of the previous column drop to the baseline
				while (itOldEmpires.hasNext()) {
					Empire oldEmp = itOldEmpires.next();
					GalColor color = oldEmp == selectedSpecies && !singleSpeciesMode
							? GalColor.WHITE
							: oldEmp.getEffectiveColor();
					int startY = historyByTime.get(oldEmp);
					drawBar(x, startY, 85, columnWidth, color);
				}
				x += columnWidth;
				historyByTime = nextYear;
				firstColumn = false;
			}
		}
		// Clearing here makes the next frame's first column start flat instead of sloping from
		// this frame's last column.
		historyByTime.clear();
		float yearSpan = latestYear - earliestYear;
		float graphWidth = 1000;
		// The axis strip lies between y 55 and 85.
		Renderer.drawRectOutline(0.01F, 85, graphWidth, 55, GalColor.WHITE, true, camera);
		GalColor axisColor = GalColor.BLACK;
		Renderer.drawRectOutline(0.01F, 85, graphWidth, 85, axisColor, false, camera);
		Renderer.drawRectOutline(0.01F, 55, graphWidth, 55, axisColor, false, camera);
		// Ticks come every 2000 years, labelled in thousands. With earliestYear 3500, the first
		// tick sits 500 years left of the edge with label 3, and the next, 2000 years on, is
		// labelled 5.
		int step = 2000;
		for (float year = 0.0F; year < yearSpan; year += step) {
			float delta = year - earliestYear % 1000;
			float screenX = delta / yearSpan * graphWidth;
			String numbers = (int) ((earliestYear + year) / 1000.0F) + "";
			Renderer.drawRotatedText(screenX
					- Renderer.measureTextWidth(numbers, FontKind.FRIENDLY) / 2, 79,
					0.0F, null, numbers, axisColor, FontKind.FRIENDLY, camera);
			Renderer.drawRectOutline(screenX, 85, screenX, 79, axisColor, false, camera);
		}
		drawHighlight();
	}

	/**
	 * The fixed 1000 by 660 size matches the coordinates used in onTouchDown and draw2.
	 */
	@Override
	public int getHeight() {
		return 660;
	}

	@Override
	public int getWidth() {
		return 1000;
	}

}
