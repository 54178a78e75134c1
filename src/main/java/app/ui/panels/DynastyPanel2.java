/*
 * Rebuilds the families-and-people panel from scratch on every layout pass, choosing its content
 * from the dynasty mode setting, the static showFamilies flag and the per-instance compact flag.
 * With dynasty mode on, it lists either the followed people or the first ten families plus all
 * followed families, followed by action buttons. With dynasty mode off, it shows a localized
 * explanation that opens a web page when touched. Buttons change the flags and fire resize or
 * close events for the hosting code.
 */
package app.ui.panels;

import com.badlogic.gdx.Gdx;

import game.core.Family;
import game.core.GalaxyManager;
import game.core.Localizer;
import game.core.Person;
import game.core.Renderer;
import game.core.Settings;

import java.util.Iterator;
import java.util.Vector;

import mirebex.galimulator.GalColor;

public class DynastyPanel2 extends Widget {
	
	public DynastyPanel2() {
		color = GalColor.ORANGE;
		
		title = "Families and people";
		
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
	 * When true, the panel lists followed persons; when false, it lists families. This is static,
	 * so the choice is shared by all panels and also sets the width: 1000 when true, 600 when
	 * false.
	 */
	public static boolean showFamilies = false;
	/**
	 * Compact mode hides the header, the action buttons and the dynasty toggle, and drops 35 px
	 * from the height; only the Compact mode button sets it, and nothing in this class sets it
	 * back to false.
	 */
	public boolean compact = false;
	
	/**
	 * A fixed 600 x 30 horizontal row for one family, showing its meter, name, wealth divided by
	 * 1000 with a k suffix, and member count, with icons before the last two; touching the row
	 * opens that family.
	 */
	public class FamilyRow extends Widget {
		public final Family person;
		
		public FamilyRow(Family family){
			layout = new BoxLayout(BoxLayout.Axis.HORIZONTAL, camera);
			
			sizeMode = SizeMode.LAYOUT;
			Meter meter = family.getMeter();
			addChild(new Meter(meter.primary, meter.secondary, meter.pattern, 1, true));
			
			addChild(new TextLabel2(family.name, 150, 30, GalColor.BLACK, null, false, Renderer.FontKind.FRIENDLY, 8));
			addChild(new LabelWidget("prestige2.png", 26, 26, 3));
			addChild(new TextLabel2(family.wealth / 1000 + "k", 100, 30, GalColor.BLACK, null, false, Renderer.FontKind.FRIENDLY, 8));
			addChild(new LabelWidget("group.png", 26, 26, 3));
			addChild(new TextLabel2(family.members.size() + "", 200, 30, GalColor.BLACK, null, false, Renderer.FontKind.FRIENDLY, 8));
			// arrange runs once all six children are added, placing them left to right.
			layout.arrange();
			this.person = family;
		}	
		public void onTouchDown(double x, double y) {
			GalaxyManager.showFamily(person);
		};
		
		public void draw2() {
			if(isTouched()) {
				Renderer.drawRectOutline(0, 0,600, 30,  GalColor.RED, true, camera);
			}
			drawHighlight();
		};
		
		@Override
		public int getHeight() {
		    return 30;
		}

		@Override
		public int getWidth() {
		    return 600;
		}
	}
	public void rebuild() {
		Renderer.FontKind font = Renderer.FontKind.FRIENDLY;
		Renderer.FontKind spaceFont = Renderer.FontKind.SPACE ;
		clearChildren();
		
		// Fetched once and used by both family loops below.
		Vector<Family> members = GalaxyManager.getPlanetList();

		if(Settings.DYNASTY_MODE.get() == Boolean.TRUE) {
			if(showFamilies) {
				int index = 0;
				boolean followsSomeone = false;
				// Each followed person gets a ClaimPanel; index starts at 1, so odd rows pass
				// false for the alternating flag and even rows pass true.
				for(Person pers: GalaxyManager.fieldTrips) {
					index++;
					addChild(new ClaimPanel(pers, index % 2 == 0, compact));
					layout.reset();
					followsSomeone = true;
				}
				if(!followsSomeone) {
					addChild(new TextLabel2("You are not following any individual", this.innerWidth(), 26, GalColor.BLACK, null, false, font, 8));
					layout.reset();
				}
				addChild(new Spacer(0, 10));
				
				if(!compact) {
					addChild(new TextLabel(Renderer.PatchKind.NICEBUTTON, this.innerWidth() / 2 -5, 40, "Unfollow dead people", spaceFont, GalColor.WHITE, GalColor.GREEN, 3) {
						public void onTouchDown(double x, double y) {
							// Dead people are removed through the iterator, which avoids the
							// ConcurrentModificationException that removing them directly in a
							// for-each loop would raise on standard collections.
							Iterator<Person> iterator = GalaxyManager.fieldTrips.iterator();
							while (iterator.hasNext()) {
								Person  p = iterator.next();
								if(!p.alive)iterator.remove();
							}
						    GalaxyManager.notify("O you who turn the wheel and look to windward, Consider Phlebas, who was once handsome and tall as you.");		
						}
					});
					layout.reset();
					addChild(new Spacer(0, 10));
				}
			} else {
				
				boolean followsSomeone = false;
				
				// Only the first ten families get rows, but the loop still visits every family to
				// learn whether any of them is followed.
				for(int i = 0; i < members.size()  ; i++) {
					Family f = members.elementAt(i);
					if(i < 10) {
						addChild(new FamilyRow(f));
						layout.reset();
					}
					if(f.followed)
						followsSomeone = true;
				}
				// Followed families are listed again in their own section, so a followed family
				// among the first ten appears twice.
				if(followsSomeone) {
					addChild(new TextLabel2("Followed families:", innerWidth(), 26, GalColor.BLACK, null, false, font, 8));
					layout.reset();
				
					for(Family f : members) {
						if(f.followed) {
							addChild(new FamilyRow(f));
							layout.reset();
						}
					}
				}
				
				if(!compact) {
					addChild(new TextLabel(Renderer.PatchKind.BUTTON3, this.innerWidth() -5, 40, "Create your own Dynasty", spaceFont, GalColor.WHITE, GalColor.GREEN, 3) {
						public void onTouchDown(double x, double y) {
							GalaxyManager.closeWidgets();
							DynastyCreationScreen dcs = new DynastyCreationScreen();
							// The creation screen is queued in pendingWidgets after closeWidgets,
							// wrapped and anchored at the bottom, with its x set 720 px less than
							// the screen width.
							BufferedWidget wrapper =new BufferedWidget(dcs, Renderer.getScreenWidth() - 600 - 120f, 200, Anchor.BOTTOM);
							GalaxyManager.pendingWidgets.add(wrapper);
						}
					});layout.reset();
				}
			}
			if(!compact) {
				addChild(new Spacer(0, 10));
				// The caption names the view the button switches to: while showFamilies is true,
				// it reads Show families.
				addChild(new TextLabel(Renderer.PatchKind.BUTTON3, this.innerWidth() / 2 -5, 40, showFamilies ? "Show families" : "Show people",spaceFont, GalColor.WHITE, GalColor.GREEN, 3) {
					public void onTouchDown(double x, double y) {
						showFamilies = !showFamilies;
						fireEvent(WidgetEvent.WIDGET_RESIZED);
					}
				});
				addChild(new TextLabel(Renderer.PatchKind.BUTTON3, this.innerWidth()  / 2 -5, 40, "Compact mode", spaceFont, GalColor.WHITE, GalColor.GREEN, 3) {
					public void onTouchDown(double x, double y) {
						// Sets compact without firing an event; the change takes effect the next
						// time rebuild runs.
						compact = true;
					}
				});
				layout.reset();
			}
	
		}else {
			addChild(new TextLabel2(Localizer.getInstance().get("about-dynasty-mode"), innerWidth(), -1, GalColor.BLACK, null, false,font, 8) {
				  public void onTouchDown(double x, double y) {
					  Gdx.net.openURI("http://www.game-site.example/dynasties.html");
				  }
			});
		}
		
		if(!compact) {
			layout.reset();
			// Flips the dynasty setting and closes the panel instead of rebuilding it in place.
			addChild(new TextLabel(Renderer.PatchKind.BUTTON3, this.innerWidth(), 50, ((Boolean) Settings.DYNASTY_MODE.get()) ? "Disable Dynasty mode" : "Enable Dynasty mode", spaceFont, GalColor.WHITE, GalColor.ORANGE, 3) {
				public void onTouchDown(double x, double y) {
					Settings.DYNASTY_MODE.set(!(Boolean) Settings.DYNASTY_MODE.get());
					this.fireEvent(WidgetEvent.WIDGET_CLOSED);
				}
			});
		}
		
		layout.arrange();
	}

	@Override
	public void layoutChildren() {
		rebuild();
		this.fireEvent(WidgetEvent.WIDGET_RESIZED);
	}

	@Override
	public void draw2() {
		drawBackground(GalColor.NEAR_SOLID);
		if(!compact) {
			drawHeader();
		}
		
		drawHighlight();
	}
	
	@Override
	public int getHeight() {
		// The 35 px are added only outside compact mode, which is the only case where draw2 calls
		// drawHeader.
		return layout.getPadding() + (compact ? 0 : 35);
	}
	
	@Override
	public int getWidth() {
			return DynastyPanel2.showFamilies ? 1000 : 600;
		}
}
