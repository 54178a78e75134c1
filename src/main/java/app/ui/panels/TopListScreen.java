/*
 * Shows a table of top empires ranked by one chosen criterion, with a column for each visible
 * criterion. layoutChildren refills a TreeSet ordered by GalaxyComparator and keeps the first
 * empireLimit.count entries. It sizes each column to its widest cell and rebuilds the header, rows
 * and Configure button. Headers and ConfigMenu change sortCriteria, reverseOrder and the limit,
 * which the comparator reads on the next refill. Column visibility is stored in ConfigHolder under
 * "show-toplist-" plus the criterion code.
 */
package app.ui.panels;

import util.text.Strings;
import app.ui.menu.ArrayOption;
import app.ui.menu.EditorOption;
import app.ui.menu.TextOption;
import game.core.Empire;
import game.core.EmpireTrait;
import game.core.Game;
import game.core.Inspectable;
import game.core.NumberFormats;
import game.core.Renderer;
import game.core.Star;
import game.core.ConfigHolder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeSet;
import java.util.Vector;

import mirebex.galimulator.GalColor;

public class TopListScreen extends Widget {

	// Which criteria is used for ranking empires in this screen
	public SortCriteria sortCriteria;
	// Whether the order is reversed from the default
	public boolean reverseOrder = false;
	public EmpireLimit empireLimit;
	// Amount of items in the list at the moment.
	public int listSize;
	// What width did the window have during last relayout?
	public int lastRowCount = -1;

	public TreeSet<Empire> sortedDynasties;
	public ArrayList<SortCriteria> visibleCriteria;

	public TopListScreen() {
		sortCriteria = SortCriteria.STAR_COUNT;
		empireLimit = EmpireLimit.FIVE;
		sortedDynasties = new TreeSet<Empire>(new GalaxyComparator());
		visibleCriteria = new ArrayList<SortCriteria>();
		for (SortCriteria t : SortCriteria.values()) {
			// E.g. the key "show-toplist-Stars"; a missing key falls back to the criterion's
			// sortable flag.
			if (ConfigHolder.getBoolean(Strings.builder("show-toplist-").append(t.code).toString(), t.sortable)) {
				visibleCriteria.add(t);
			}
		}
		layout = new Layout(camera);
		layoutChildren();
	}

	@Override
	public void onTouchDown(double x, double y) {
		super.onTouchDown(x, getHeight() - y);
		pressed = true;
	}

	public void layoutChildren() {
		Renderer.FontKind kind = Renderer.FontKind.MONOTYPE_SMALL;
		clearChildren();
		// The TreeSet only orders elements when they are inserted, so it is emptied and refilled
		// to apply the current criterion and direction.
		sortedDynasties.clear();
		sortedDynasties.addAll(Game.empires);

		int n = 0;
		Vector<Empire> arrayList = new Vector<Empire>();
		for (Empire g : sortedDynasties) {
			n++;
			arrayList.add(g);
			// Stops at the limit; ALL's 9999 keeps every empire in practice.
			if (n == empireLimit.count)
				break;
		}

		if (n == 0) {
			addChild(new Label("The galaxy has fallen into chaos and disorder", -1, 30, GalColor.WHITE, null, false, Renderer.FontKind.MONOTYPE_DEFAULT, 8));
			layout.nextRow();
		} else { // if there are empires
			addChild(new Spacer(0, 5));
			layout.nextRow();

			HashMap<SortCriteria, Integer> desiredWidth = new HashMap<SortCriteria, Integer>();

			for (final SortCriteria t : SortCriteria.values()) {
				if (!visibleCriteria.contains(t)) {
					continue;
				}
				// The column starts as wide as its header code, widens to the longest cell among
				// the shown empires, then gains 10 pixels of padding.
				int width = Renderer.measureTextWidth(t.code, kind);
				for (Empire g : arrayList) {
					int w = Renderer.measureTextWidth(t.describe(g), kind);
					if (w > width) {
						width = w;
					}
				}
				width += 10;
				desiredWidth.put(t, width);

				// The active column header is green, or red when reversed; the others are gray.
				addChild(new Label(t.code, width, 22, sortCriteria == t ? (reverseOrder ? GalColor.RED : GalColor.GREEN) : GalColor.GRAY, GalColor.WHITE, false, kind, 8) {
					public void onTouchDown(double x, double y) {
						// Clicking the active column flips the direction; clicking another column
						// selects it in default order.
						if (sortCriteria == t) {
							reverseOrder = !reverseOrder;
						} else {
							sortCriteria = t;
							reverseOrder = false;
						}
						pressed = true;
					};
				});

			}

			layout.nextRow();

			for (final Empire g2 : arrayList) {
				boolean zebra = true;
				for (final SortCriteria t : SortCriteria.values()) {
					if (!visibleCriteria.contains(t)) {
						continue;
					}
					// The focused empire's cells get a white background; other cells alternate
					// shades column by column, restarting each row.
					addChild(new Label(t.describe(g2), desiredWidth.get(t), 20, GalColor.WHITE, Game.focusedEmpire == g2 ? GalColor.WHITE : zebra ? GalColor.ALMOST_TRANSLUCENT : GalColor.RATHER_TRANSLUCENT, false, kind, 8) {

						public void onTouchDown(double x, double y) {
							Game.openStarPanel(g2, (Star) Game.starsOf(g2).get(0));
							Game.focusedEmpire = g2;
						}

					});
					zebra ^= true;
				}
				layout.nextRow();
			}

		}
		layout.nextRow();

		addChild(new Button(Renderer.PatchKind.BUTTON3, 300, 24, "Configure", kind, GalColor.WHITE, GalColor.SEMI_OPAQUE, 4) {
			public void onTouchDown(double x, double y) {
				if (name != null) {
					Game.setInfoText(name);
				}
				Game.showInspector(new ConfigMenu(), false, null, false);
			};
		});

		layout.arrange();

		// Fires a resize only when the width or row count changed, so the regular rebuild does not
		// raise an event every pass.
		if (layout.getContentWidth() != lastRowCount || listSize != arrayList.size()) {
			listSize = arrayList.size();
			lastRowCount = layout.getContentWidth();
			fireEvent(WidgetEvent.WIDGET_RESIZED);
		}
	}

	public void draw2() {
		if (Game.uiHidden)
			return;
		pressed = false;

		drawBackground(GalColor.VERY_OPAQUE);
		drawHighlight();
	}

	@Override
	public int getHeight() {
		return layout.getContentHeight() + 5;
	}

	@Override
	public int getWidth() {
		return layout.getContentWidth() + 3;
	}

	@Override
	public String getTitle2() {
		return "toplist";
	}

	@Override
	public boolean isClosed() {
		return true;
	}

	/**
	 * Each criterion provides a cell string and a float that GalaxyComparator ranks by, higher
	 * first unless reversed.
	 */
	public enum SortCriteria {
		COLOR("C", "Color", false) {

			@Override
			public String describe(Empire g) {
				// A single glyph wrapped in colour markup with the empire's colour; rows are
				// ranked by that colour's brightness.
				return Strings.builder("[").append(g.getEffectiveColor().getHexColor()).append("]©[]").toString();
			}

			@Override
			public float sortValue(Empire g) {
				return Renderer.getBrightness(g.getEffectiveColor());
			}
		},
		NAME("Name", true) {

			@Override
			public String describe(Empire g) {
				return g.getColoredName();
			}

			@Override
			public float sortValue(Empire g) {
				// Ranks by the rendered width of the name, not alphabetically, so longer names
				// come first.
				return Renderer.measureTextWidth(g.name, Renderer.FontKind.MONOTYPE_SMALL);
			}
		},
		TECHNOLOGY("Tech", "Technology level", true) {

			@Override
			public String describe(Empire g) {
				return Strings.appendInt(Strings.builder("[GRAY]([]"), (int) (float) g.techLevel, "[GRAY])[]");
			}

			@Override
			public float sortValue(Empire g) {
				return g.techLevel;
			}
		},
		STAR_COUNT("Stars", "Star count", true) {

			@Override
			public String describe(Empire g) {
				return Strings.appendInt(new StringBuilder(), (int) (float) g.systemCount, "");
			}

			@Override
			public float sortValue(Empire g) {
				return g.systemCount;
			}
		},
		STATE("State", false) {

			@Override
			public String describe(Empire g) {
				return g.state.name();
			}

			@Override
			public float sortValue(Empire g) {
				// Groups empires of the same state; the order between states follows their hash
				// codes.
				return g.state.hashCode();
			}
		},
		ABBREVIATED_STATE("Sta", "Abbreviated State", false) {

			@Override
			public String describe(Empire g) {
				return g.state.name().substring(0, 3);
			}

			@Override
			public float sortValue(Empire g) {
				return g.state.hashCode();
			}
		},
		ALLIANCE("All", "Alliance", true) {

			@Override
			public String describe(Empire g) {
				return g.alliance == null ? "None" : g.alliance.name;
			}

			@Override
			public float sortValue(Empire g) {
				// Empires without an alliance all rank as 0.
				return g.alliance == null ? 0 : g.alliance.hashCode();
			}
		},
		AGE("Age", true) {

			@Override
			public String describe(Empire g) {
				// E.g. an age of 2500 is shown as 2.5 in the decimal format.
				float age = g.getAge() / 1000f;
				return NumberFormats.decimal.format(age);
			}

			@Override
			public float sortValue(Empire g) {
				return g.getAge();
			}
		},
		WEALTH("W", "Wealth", false) {

			@Override
			public String describe(Empire g) {
				float w = g.strengthRatio;
				return NumberFormats.decimal.format(w);
			}

			@Override
			public float sortValue(Empire g) {
				return g.strengthRatio;
			}
		},
		SPECIALS("Spc", "Specials", false) {

			@Override
			public String describe(Empire g) {
				String descr = "";
				for (EmpireTrait s : g.specials) {
					descr = Strings.appendString(Strings.builderOf(descr, "[").append(s.getColor().getHexColor()).append("]"), s.label, "[]");
				}
				return descr;
			}

			@Override
			public float sortValue(Empire g) {
				return g.getSpecialBonus() + g.getSpecialFactor() + g.getMilitaryFactor();
			}
		},
		SHIPS("Ships", "Ship count", false) {

			@Override
			public String describe(Empire g) {
				// The cell shows the same count it is ranked by.
				return Strings.appendInt(new StringBuilder(), (int) sortValue(g), "");
			}

			@Override
			public float sortValue(Empire g) {
				return g.stateActors.size();
			}
		};

		private SortCriteria(String code, String label, boolean sortable) {
			this.code = code;
			this.label = label;
			this.sortable = sortable;
		}

		public String describe(Empire g) {
			return "" + sortValue(g);
		}

		public abstract float sortValue(Empire g);

		public final String code;
		public final String label;
		public final boolean sortable;

		/**
		 * Constructor for criteria without a specific label. Uses the short
		 * code as label.
		 * 
		 * @param code the short code of the criteria
		 * @param sortable whether this criteria is shown by default
		 */
		SortCriteria(String code, boolean sortable) {
			this.code = code;
			this.label = code;
			this.sortable = sortable;
		}
	}

	public enum EmpireLimit {
		FIVE(5),
		TEN(10),
		TWENTY(20),
		THIRTY(30),
		/**
		 * 9999 stands for "no limit" in the cut-off loop in layoutChildren.
		 */
		ALL(9999),
		;

		public final int count;

		EmpireLimit(int count) {
			this.count = count;
		}

		@Override
		public String toString() {
			// The enum displays as its bare count, e.g. "20".
			return Strings.appendInt(new StringBuilder(), count, "");
		}
	}

	public class GalaxyComparator implements Comparator {

		@Override
		public int compare(Object p0, Object p1) {
			Empire g1 = (Empire) p0;
			Empire g2 = (Empire) p1;
			float i1 = sortCriteria.sortValue(g1);
			float i2 = sortCriteria.sortValue(g2);
			if (reverseOrder) {
				i1 = -i1;
				i2 = -i2;
			}
			// ties are ordered by empire id
			return !(i1 > i2) && (i2 > i1 || g1.empireId > g2.empireId) ? 1 : -1;
		}
	}

	/**
	 * Inspector options that write straight into the outer screen's fields; sort changes apply
	 * when layoutChildren next refills the set.
	 */
	public class ConfigMenu implements Inspectable {
		@Override
		public boolean isAlive() {
			return true;
		}

		@Override
		public boolean isValid() {
			return true;
		}

		@Override
		public String getTitle() {
			return "Modify top list configuration";
		}

		@Override
		public GalColor getTitlebarColor() {
			return GalColor.ORANGE;
		}

		@Override
		public int getInspectorWidth() {
			return 500;
		}

		@Override
		public ArrayList<EditorOption> getItems() {
			ArrayList<EditorOption> options = new ArrayList<EditorOption>();
			options.add(new ArrayOption(sortCriteria, SortCriteria.values(), "Sorting criteria", 500, 30) {

				@Override
				public void onValueChanged(Object value) {
					sortCriteria = (SortCriteria) value;
					TopListScreen.this.pressed = true;
				}
			});
			options.add(new ArrayOption(empireLimit, EmpireLimit.values(), "Number of empires to show", 500, 30) {

				@Override
				public void onValueChanged(Object value) {
					empireLimit = (EmpireLimit) value;
					TopListScreen.this.pressed = true;
				}
			});
			options.add(new TextOption("Reverse order", false, 400, 30, null) {

				@Override
				public void applySetting(boolean value) {
					reverseOrder = value;
					TopListScreen.this.pressed = true;
				}
			});
			for (final SortCriteria t : SortCriteria.values()) {
				options.add(new TextOption(t.label, visibleCriteria.contains(t), 400, 30, null) {

					@Override
					public void applySetting(boolean value) {
						if (value) {
							if (!visibleCriteria.contains(t)) {
								visibleCriteria.add(t);
							}
						} else {
							visibleCriteria.remove(t);
						}
						// Saved under the same key the constructor reads, so visibility persists.
						ConfigHolder.setBoolean(Strings.builder("show-toplist-").append(t.code).toString(), value);
						TopListScreen.this.pressed = true;
					}
				});
			}
			return options;
		}
	}
}
