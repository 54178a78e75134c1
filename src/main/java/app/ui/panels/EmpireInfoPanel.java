/*
 * Builds a 600-wide info panel for one empire: the constructor fills a RowLayout with rows that
 * read the empire each time they are drawn, then adds action buttons, and in sandbox mode without
 * a player empire a palette of ship icons that spawn ships at the panel's star. While open, the
 * panel publishes its empire as GalaxyManager.focusedEmpire and follows GalaxyManager.selectedStar
 * during layout, and dispose clears those globals. Static helpers build the modify menu and the
 * specials dialog. Aura effects mark the empire's stars on creation and on each touch, and
 * panListener hands stars under a pan gesture to the empire.
 */
package app.ui.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;

import game.core.ActiveMode;
import game.core.Alliance;
import game.core.Callbacks;
import game.core.ConfigHolder;
import game.core.Display;
import game.core.Empire;
import game.core.EmpireTrait;
import game.core.GalaxyManager;
import game.core.GlobalInputListener;
import game.core.Localizer;
import game.core.PlayerState;
import game.core.Renderer;
import game.core.Star;

import java.util.Locale;
import java.util.Objects;
import java.util.Vector;

import util.text.Strings;
import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.JsonActorFactory;
import mirebex.galimulator.actors.StateActor;
import mirebex.galimulator.actors.StateActorCreator;
import mirebex.galimulator.effects.AuraEffect;
import mirebex.galimulator.effects.TextEffect;

/** Panel with empire information.
 * 
 */
public class EmpireInfoPanel extends Widget {
	/**
	 * Every row is an anonymous inner class reading this field, so the values shown follow later
	 * changes to the empire's state.
	 */
	public Empire empire;
	
	/**
	 * Target for spawned ships and for the Star button; set by the constructor and replaced in
	 * layoutChildren whenever GalaxyManager.selectedStar is non-null.
	 */
	public Star star = null;
	
	/**
	 * One tooltip effect shared by all ship icons; a new one is created and added to the effects
	 * only when it is null or no longer alive, otherwise it is reused.
	 */
	public TextEffect shipNameEffect = null;

    private static final GalColor COLOR_TRANSPARENT = new GalColor(0.0f, 0.0f, 0.0f, 0.0f);

	/** When set, panning paints only the star under the pointer instead of all stars nearby. */
	public static boolean panSelectsAll = true;

	/**
	 * The layout must exist before children are added, and layout.arrange runs only once, after
	 * the last child, so children added later would not be placed.
	 */
	public EmpireInfoPanel(Empire empire, Star star2) {

		this.empire = empire;
		this.star = star2;
		
		GalaxyManager.focusedEmpire = empire;

		
		addAuraEffects();
		
		title = empire.name;
		color = empire.getEffectiveColor();

		layoutChildren();
		
		Callbacks.EffectType.UI_SMALL_SELECT.play();
		
		layout = new RowLayout(camera);
		layout.margin = 1;
		layout.span = 1;

		// Row height is 60% of the display unit size, truncated: unitSize 50 gives 30, and the
		// buttons later use 1.5 times that, 45.
		int height = (int) (((Display) ActiveMode.current).unitSize * 0.6f);

		if(!empire.specials.isEmpty()) {
			for(EmpireTrait special : empire.specials) {
				Widget specialWidget = EmpireTrait.createWidget(special);
				addChild(specialWidget);
			}
		}

		// Fills the rest of the first row after the trait widgets and the meter: with two specials
		// the spacer is innerWidth() - 170 wide.
		addChild(new SpacerPanel(innerWidth()-70-empire.specials.size()*50, 50));
		addChild(new Meter(empire, 50, 50, 1.0f, true));
		
		// Each reset closes a group, so the children after it are laid out apart from those
		// before; half-width rows are added in pairs between resets.
		layout.reset();

		// The row is only added when an overlord exists at build time, but its text and touch
		// handler recheck, showing <None> or ignoring the touch once there is none.
		if (empire.getOverlord() != null)
		{
			LabeledValueRow labeledValueRow = new LabeledValueRow("Master empire", innerWidth(), height, Renderer.FontKind.FRIENDLY){
                @Override
                public void onTouchDown(double screenX, double screenY){
                    Empire overlord = empire.getOverlord();
                    if (overlord != null)
                        GalaxyManager.openStarPanel(overlord, null);
                }
                @Override
                public String getValueText() {
                    Empire overlord = empire.getOverlord();
                    return overlord != null ? overlord.name : "<None>";
                }
            };
            addChild(labeledValueRow);
			layout.reset();
		}

		
		LabeledValueRow stateLabeledValueRow = new LabeledValueRow("State", innerWidth()/2, height, Renderer.FontKind.FRIENDLY){
            @Override
            public String getValueText() {
                return empire.state.toString();
            }
        };
        addChild(stateLabeledValueRow);

		// Added only when a ruler exists now; the value text rechecks and shows <Vacant> if the
		// ruler is later gone.
		if (empire.helper.court != null && empire.helper.court.getRuler() != null) {
			LabeledValueRow rulerLabeledValueRow = new LabeledValueRow("Ruler", innerWidth()/2, height, Renderer.FontKind.FRIENDLY) {
                @Override
                public String getValueText() {
                    if (empire.helper.court.getRuler() == null)
                        return "<Vacant>";
					else
						return empire.helper.court.getRuler().getName();
                }
            };
            addChild(rulerLabeledValueRow);						
		}

		layout.reset();

		LabeledValueRow labeledValueRow_1 = new LabeledValueRow("Stars", innerWidth()/2, height, Renderer.FontKind.FRIENDLY) {
            @Override
            public String getValueText() {
                return Strings.appendIntAndFinish(new StringBuilder(), empire.systemCount, "");
            }
        };
        addChild(labeledValueRow_1);
				

		LabeledValueRow labeledValueRow_2 = new LabeledValueRow("Tech", innerWidth()/2, height, Renderer.FontKind.FRIENDLY) {
            @Override
            public String getValueText() {
				return Strings.appendIntAndFinish(new StringBuilder(), empire.techLevel, "");
            }
        };
        addChild(labeledValueRow_2);
		
		layout.reset();

		LabeledValueRow labeledValueRow_3 = new LabeledValueRow("Wealth", innerWidth()/2, height, Renderer.FontKind.FRIENDLY) {
            @Override
            public String getValueText() {
                // Truncates strengthRatio to one decimal toward zero: 2.37 becomes 23, then 2.3,
                // and -2.37 becomes -2.3.
                return "" + ((int)(empire.strengthRatio*10)/10f);
            }
        };
        addChild(labeledValueRow_3);

		LabeledValueRow labeledValueRow_4 = new LabeledValueRow("Age", innerWidth()/2, height, Renderer.FontKind.FRIENDLY){
            @Override
            public String getValueText() {
                // Age is divided by 1000; a dead empire also gets the turns since deathTick,
                // divided by 1000, in parentheses.
                String text = Strings.startBuilder("").append(empire.getAge()/1000).toString();
                if (!empire.isAlive())
                    text = Strings.concatBuilder(text, " (gone ").append((GalaxyManager.turn - empire.deathTick)/1000).append(")").toString();
                return text;
            }
        };
        addChild(labeledValueRow_4);
		
		// The faith row exists only for empires that have a religion when the panel is built.
		if (empire.religion != null)
		{
			layout.reset();
			addChild(new FaithRow(this, empire.religion, innerWidth(), height, "Faith", GalColor.BLACK, empire));
		}

		layout.reset();

		LabeledValueRow allianceLabeledValueRow = new LabeledValueRow("Alliance", innerWidth(), height, Renderer.FontKind.SPACE) {
            @Override
            public void onTouchDown(double screenX, double screenY) {
                // Runs the row's default touch handling before opening the alliance details.
                super.onTouchDown(screenX, screenY);
                Alliance alliance = empire.alliance;
                if (alliance != null)
                    GalaxyManager.openDetails(alliance, true, null, false);
            }

            @Override
            public String getValueText() {
                String allianceStr;
                // Wraps the name in the alliance's hex color markup, [hex]name[], so it renders in
                // that color; without an alliance the text is white.
                if (empire.alliance != null)
					allianceStr = Strings.appendAndFinish(Strings.startBuilder("[").append(empire.alliance.color.getHexColor()).append("]"), empire.alliance.name, "[]");
                else
					allianceStr = "[WHITE]Not allied[]";
                return allianceStr;
            }
        };
        addChild(allianceLabeledValueRow);

		layout.reset();

		addChild(new MottoRow(this, "Motto", innerWidth(), height, Renderer.FontKind.FRIENDLY, empire));

		layout.reset();

		if (empire.spyAgency != null) {
			LabeledValueRow labeledValueRow_5 = new LabeledValueRow("Special", innerWidth(), height, Renderer.FontKind.SPACE) {
                @Override
                public String getValueText() {
                    return empire.spyAgency.getName();
                }
            };
            addChild(labeledValueRow_5);
			layout.reset();
		}

		// Compound assignment on the int truncates back to int: 30 becomes 45.
		height *= 1.5f;
		
		// Acts only while the player controls no empire: the old state's empire is cleared, a
		// fresh PlayerState takes this empire, and the fleet panel opens for it.
		addChild(new TextLabel(Renderer.PatchKind.BUTTON3, (int) (innerWidth() * 0.9f), height, Localizer.getInstance().translate("takecontrol"), Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.RED, 1) {
			@Override
			public void onTouchDown(double screenX, double screenY)
			{
				if (!GalaxyManager.playerState.hasEmpire())
				{
					Empire e = empire;
					if (GalaxyManager.playerState != null)
						GalaxyManager.playerState.setCurrentEmpire(null);
					GalaxyManager.playerState = new PlayerState();
					GalaxyManager.playerState.setCurrentEmpire(e);
					GalaxyManager.showFleetPanel(GalaxyManager.playerState);
				}
			}			
		});
		
		layout.reset();
		
		addChild(new EmpireMenuButton(this, Renderer.PatchKind.BUTTON3, (int) (innerWidth() * 0.45f), height, "More information ->", Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.ORANGE, 1, empire));								
		addChild(new TextLabel(Renderer.PatchKind.BUTTON3, (int) (innerWidth() * 0.45f), height, "Modify ->", Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.ORANGE, 1) {
			@Override
			public void onTouchDown(double screenX, double screenY)
			{
				showEmpireMenu(EmpireInfoPanel.this, empire);
			}
			@Override
			public String getTitle2()
			{
				return "modify";
			}
		});		
		
		layout.reset();

		// Touch shows the button's name as info text when set and focuses the panel's star; layout
		// refreshes the label to that star's name or Unknown.
		addChild(new TextLabel(Renderer.PatchKind.BUTTON3, (int) (innerWidth() * 0.9f), height, "Star", Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.BLUE, 1) {				
			@Override
			public void onTouchDown(double screenX, double screenY) {
				if (name != null)
					GalaxyManager.setInfoText(name);
				GalaxyManager.focusOnStar(star);
			}

			@Override
			public void layoutChildren() {
				super.layoutChildren();
				if (star != null)
					setText(Strings.startBuilder("Star (").append(star.getName()).append(")").toString());
				else
					setText("Unknown");
			}
			
		});

		layout.reset();

		// The ship palette appears only in sandbox mode while the player controls no empire, the
		// same condition that gates the sandbox entries in showEmpireMenu and FaithRow.
		if ((GalaxyManager.sandboxMode && !GalaxyManager.playerState.hasEmpire()))
		{
			Objects.requireNonNull(ActiveMode.current);
			addChild(new TextLabel2("Tap on ships on the map to unlock them", -1, 30, GalColor.BLACK, null, false, Renderer.FontKind.FRIENDLY, 8));

			layout.reset();

			String lastPath = null;
			int counter = 0;
			// Modded creators are grouped by base path: a heading row is inserted whenever the
			// path differs from the last modded one, and the row counter restarts; non-modded
			// creators leave lastPath as it is.
			for(StateActorCreator creator: GalaxyManager.loadStateActorCreators()) {
				if(creator.isModded()) {
					// Relies on every modded creator being a JsonActorFactory; any other type
					// makes this cast throw ClassCastException.
					String path = ((JsonActorFactory)creator).getBasePath();
					if(path.equals(lastPath) == false) {
						layout.reset();
						addChild(new TextLabel(Renderer.PatchKind.BUTTON3, (int) (innerWidth() * 0.9f), 30, path, Renderer.FontKind.FRIENDLY, GalColor.BLACK, GalColor.LIGHT_GRAY, 3));
						layout.reset();
						lastPath = path;
						counter = 0;
					}
				}

				// Starts a new row before every twelfth entry of a group: counter values 11, 22
				// and so on reset the layout, giving 11 entries per row.
				if(counter > 0 && counter % 11 == 0)
					layout.reset();

				// Battleships are always offered; other types need ConfigHolder to report them
				// unlocked, otherwise a ? placeholder takes the slot and still counts toward the
				// row length.
				if(creator.getPrototype().getTypeName().equalsIgnoreCase("Battleship") || ConfigHolder.isShipUnlocked(creator.getPrototype().getTypeName())) {
					final StateActorCreator creatorForThisActor = creator;
					addChild(new StateIcon(creator.getPrototype(), (int)(40f * 1f), (int)(40f * 1f), empire.getEffectiveColor()){
						@Override
						public void onTouchDown(double screenX, double screenY) {
							// Spawns at the panel's current star and queues the ship in
							// pendingActors instead of adding it to the map directly.
							StateActor actor = creatorForThisActor.createShip(star, false);
							GalaxyManager.pendingActors.add(actor);
						}

						@Override
						public String getTitle2() {
							// Locale.UK keeps the lower-casing independent of the device locale,
							// giving for example create-battleship.
							return Strings.startBuilder("create-").append(creatorForThisActor.getPrototype().getTypeName().toLowerCase(Locale.UK)).toString();
						}

						@Override
						public void setDragging(boolean rollover) {
							if(rollover) {
								if(shipNameEffect == null || shipNameEffect.isAlive() == false) {
									shipNameEffect = new TextEffect("", 0.0f, 0.0f, GalColor.WHITE, GalColor.GRAY, 100);
									GalaxyManager.effects.add(shipNameEffect);
								}
								shipNameEffect.setEnergy(100);
								shipNameEffect.setText(creatorForThisActor.getShipName());
								// Centers the text on the pointer by subtracting half its
								// estimated width at 14 or 8 pixels per character: a 10-character
								// name at normal density starts 40 pixels left of the pointer.
								shipNameEffect.x = Gdx.input.getX() - creatorForThisActor.getShipName().length() * ((Renderer.highDensity ? 14 : 8)/2f);
								// Gdx input Y counts from the top, so subtracting it from the
								// screen height flips it, and the extra 60 places the label 60
								// pixels above the pointer.
								shipNameEffect.y = Gdx.graphics.getHeight() - (Gdx.input.getY()-60f);
							}
						}
					});
					// Gap after each real icon; placeholders get none.
					addChild(new Spacer(5, 5));

				}
				else {
					addChild(new TextLabel("specialsbox.png", 5, 30, 30, "?", Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.LIGHT_GRAY, 1));
				}

				counter++;
			}
		}
		
		
		// Places all children at once, after the last one has been added.
		layout.arrange();
	}
	
	/**
	 * Color and rename are always offered; the other entries, ending with a Cancel item, appear
	 * only in sandbox mode while the player controls no empire.
	 */
	public static void showEmpireMenu(final EmpireInfoPanel panel, final Empire clickedEmpire) {
		Objects.requireNonNull(panel);
		final Vector<Panel.Item> items = new Vector<>();
		
		items.add(new ChangeColorButton(panel, "Change color", clickedEmpire));
		
		items.add(new EmpireRenameButton(panel, "Rename empire", clickedEmpire));

		if ((GalaxyManager.sandboxMode && !GalaxyManager.playerState.hasEmpire()))
		{
			items.add(new ExecuteButton(panel, "Specials"));

			items.add(new ChangeStateAction(panel, "Change empire state", clickedEmpire));
			items.add(new IncrementStatAction(panel, "Increase tech level", clickedEmpire));
			items.add(new ReduceCountAction(panel, "Decrease tech level", clickedEmpire));
			items.add(new AssignFactionAction(panel, "Blow up", clickedEmpire));
			items.add(new EmpireControlMenu(panel, "Paint empire control"));
			items.add(new NoOpAction(panel, "[RED]Cancel[]"));
						
		}
		
		
		GalaxyManager.showMenu(items, BoxLayout.Axis.VERTICAL, Widget.Alignment.EMPIRE_MODIFY);
	}
	
	/**
	 * Lists the first 16 EmpireTrait constants plus a Done entry; panel.new binds each
	 * SpecialEntry to this panel so its label reads the panel's empire, and the listener is
	 * attached only when a dialog is returned.
	 */
	public static void showSpecialsDialog(EmpireInfoPanel panel)
	{
		Objects.requireNonNull(panel);
		Vector<Object> entries = new Vector<>();
		
		EmpireTrait[] specials = EmpireTrait.values();
        for (int i = 0; i < 16; i++) {
			EmpireTrait special = specials[i];
			entries.add(panel.new SpecialEntry(special));
        }
		entries.add("[CYAN]Done![]");
		ChoiceDialog specialsDialog = GalaxyManager.showChoiceDialog("Modify specials", "Tap on a special to enabled or disable it", entries, 0, null, true);
		if (specialsDialog != null)
		{
			SelectionListener listener = new SelectionListener(panel);
			specialsDialog.listeners2.add(listener);
		}
				
	}
	
	
	@Override
	public void onTouchDown(double screenX, double screenY) {
		
		// Flips Y against the panel height before passing the touch on, then adds aura effects
		// again, so each touch adds a fresh batch.
		super.onTouchDown(screenX, getHeight() - screenY);
		
		addAuraEffects();
	}

	/**
	 * Adds one white aura per star the empire owns: alpha 0.12 and size 30 for ordinary stars,
	 * double the alpha and size 45 for the home system.
	 */
	public final void addAuraEffects() {

		for(Star star : GalaxyManager.starsOf(empire)) {
		
			float alpha = 0.12f;
			int size = 30;
			if(star == empire.getHomeSystem()) {
				alpha = 0.24f;
				size = (int)(1.5f*size);
			}
			
			AuraEffect effect = new AuraEffect(star.x, star.y, alpha, true, 1/10000d, size, GalColor.WHITE);
            GalaxyManager.effects.add(effect);
		}
	}

	/**
	 * A non-null selectedStar replaces star, while a null one keeps the last star; WIDGET_RESIZED
	 * is fired after every layout.
	 */
	@Override
	public void layoutChildren() {
		super.layoutChildren();
		if(GalaxyManager.selectedStar != null)
			star = GalaxyManager.selectedStar;

		empire.dynastyHistory.size();
		
		fireEvent(WidgetEvent.WIDGET_RESIZED);
	}
	
	/**
	 * Clears the globals only while they still hold this panel's empire and star, so a newer panel
	 * that already replaced them keeps its values.
	 */
	@Override
	public void dispose() {
		if(GalaxyManager.focusedEmpire == empire)
			GalaxyManager.focusedEmpire = null;

		if(GalaxyManager.selectedStar == star)
			GalaxyManager.selectedStar = null;
		
		GlobalInputListener listener = panListener;
		GalaxyManager.monsterLists.remove(listener);
	}
	
	/** Panning over the map hands the stars under the pointer to this empire. */
	public GlobalInputListener panListener = new GlobalInputListener()
	{
		@Override
		public boolean globalKeyDown(float screenX, float screenY)
		{
			return false;
		}
		
		@Override
		public boolean globalTap(float screenX, float screenY)
		{
			return false;
		}
		
		@Override
		public boolean globalPan(float screenX, float screenY)
		{
			Vector3 worldCoords = Renderer.screenToWorld(screenX, screenY);
			if (!(panSelectsAll))
			{
                // When panSelectsAll is false, every star within 0.3 world units of the pointer
                // goes to the empire; setOwner runs only for stars it does not already own.
                for (Star s : GalaxyManager.starsInRadius(worldCoords.x, worldCoords.y, 0.3f)) {
					if (s.getOwner() != empire)
					{
						s.setOwner(empire);
					}
                }
			}
			else
			{
				// Otherwise only the star at the world point changes owner, and an empty spot
				// changes nothing; either way the pan reports true.
				Star star = GalaxyManager.findStarAt(worldCoords.x, worldCoords.y);
				if (star != null)
				{
					if (star.getOwner() != empire)
					{
						star.setOwner(empire);
					}
				}
			}
			return true;
		}		
		
		@Override
		public boolean globalPanStop(float screenX, float screenY)
		{
			return false;			
		}

	};
	
    /**
     * Background, then highlight, then header, so each later layer paints over the earlier ones.
     */
    @Override
    public void draw2() {        
		drawBackground(GalColor.NEAR_SOLID);

		drawHighlight();
		
		drawHeader();
	}
	
	/**
	 * Height is 35 plus the layout's padding, while the width stays fixed at 600.
	 */
	@Override
	public int getHeight() {
		return (int)(35 + layout.getPadding());
	}
	@Override
	public int getWidth() {
		return (int) (600);
	}

	/**
	 * Filler of a given size using LAYOUT size mode; it draws two outlined rectangles, one in the
	 * empire's dark color and one in its effective color.
	 */
	public class SpacerPanel extends Widget {
		public int width, height;

		public SpacerPanel(int w, int h) {
			width = w;
			height = h;

			sizeMode = SizeMode.LAYOUT;
		}

		@Override
		public void draw2() {
			Renderer.drawRectOutline(0, height * 0.25f, width, height * 0.75f, empire.getDarkColor(), true, camera);
			Renderer.drawRectOutline(0, height * 0.35f, width, height * 0.65f, empire.getEffectiveColor(), true, camera);
		}

		@Override
		public int getHeight() {
			return height;
		}

		@Override
		public int getWidth() {
			return width;
		}
	}

	/**
	 * toString checks hasSpecial on each call, so the label follows the empire's current specials:
	 * green markup when enabled, white otherwise.
	 */
	public class SpecialEntry {
		public EmpireTrait special;

		public SpecialEntry(EmpireTrait special) {
			this.special = special;
		}

		@Override
		public String toString() {
			if(empire.hasSpecial(special))
				return Strings.startBuilder("[GREEN]").append(special.toString()).append("[]").toString();
			else
				return Strings.startBuilder("[WHITE]").append(special.toString()).append("[]").toString();
		}
	}
	
}
