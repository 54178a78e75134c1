/*
 * Builds the action panel for the player's current empire: an empire list, then a column of
 * buttons. The buttons resign, reform, open the ship, artifact, war room, diplomacy, faction and
 * spy panels, toggle between expanding and fortifying, change religion and summon the fleet. The
 * ship, war room, diplomacy and spy buttons close the open widgets and queue a BufferedWidget near
 * the right screen edge. The empire is fixed when the window is built, and each layout pass closes
 * the window once the player's current empire differs from it.
 */
package app.ui.panels;

import game.core.ActiveMode;
import game.core.ArtifactBuilder;
import game.core.Empire;
import game.core.EmpirePhase;
import game.core.Game;
import game.core.ModeSettings;
import game.core.PlayerState;
import game.core.Renderer;
import game.core.SoundManager.EffectType;
import game.core.Star;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.Religion;
import mirebex.galimulator.effects.AuraEffect;

public class SpecialsWindow extends Widget {
    /**
     * Captured once from the player state; layoutChildren compares it with the current empire to
     * decide when to close.
     */
    public final Empire empire;

    public SpecialsWindow(){
        empire = Game.playerState.currentEmpire;
        color = empire.getEffectiveColor();
        // The neutral empire gets a fixed title string; any other empire shows its name.
        title = empire == Game.neutralEmpire ? "Suber36g Easter Egg" : empire.name;
        // Matches getWidth(). Buttons are w minus twice the spacing, so 700 - 16 = 684 wide.
        int w = 700;

        layout = new LayoutSpec(LayoutSpec.Orientation.VERTICAL, camera);
        layout.spacing = 8;

        addChild(new EmpireList(empire));

        // Shows a two-option dialog. If the dialog comes back null, no callback is registered and
        // nothing happens.
        addChild(new Button("specialsbox.png", 5, w - layout.spacing * 2, ((ModeSettings) ActiveMode.current).uiScale,"RESIGN", Renderer.FontKind.SPACE, GalColor.RED, GalColor.ORANGE, 3){
            @Override
            public void onTouchDown(double x, double y) {
                Vector<Object> choices = new Vector<>();
                choices.add("No [GREEN]CONTINUE[], there is yet glory here.");
                choices.add("Yes [RED]RESIGN[], long live my legacy!");
                ChoiceDialog dialog = Game.showChoiceDialog("Resign", "Do you sincerely want to end your glorious reign?", choices, 0, null, true);
                if(dialog != null){
                    dialog.listeners2.add(new ChoiceDialog.Callback(){
                        @Override
                        public void accept(Object selection) {
                            // Only the second option's text contains "RESIGN". Choosing it clears
                            // the current empire, which makes layoutChildren close this window.
                            if(selection.toString().contains("RESIGN")){
                                Game.playerState.setCurrentEmpire(null);
                                EffectType.UI_BIG_SELECT.play();
                            }
                        }
                    });
                }
            }
        });

        addChild(new Button("specialsbox.png", 5, w - layout.spacing * 2, ((ModeSettings) ActiveMode.current).uiScale,"Reform government!", Renderer.FontKind.SPACE, GalColor.RED, GalColor.ORANGE, 3){
            @Override
            public void onTouchDown(double x, double y) {
                PlayerState player = Game.playerState;
                Empire e = player.currentEmpire;
                // Reform applies only when the empire is not already degenerating: it flags the
                // player, counts the reform and starts degeneration.
                if(e.state != EmpirePhase.DEGENERATING){
                    player.flagged = true;
                    player.reformCount++;
                    e.setState(EmpirePhase.DEGENERATING);
                }
                // The sound plays whether or not the reform applied.
                EffectType.UI_BIG_SELECT.play();
            }

            @Override
            public String getTitle2() {
                return "reform-button";
            }
        });

        addChild(new Divider(w - layout.spacing * 2, false));

        addChild(new Button("specialsbox.png", 5, w - layout.spacing * 2, ((ModeSettings) ActiveMode.current).uiScale,"Ship construction", Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.GRAY, 3){
            @Override
            public void onTouchDown(double x, double y) {
                Empire e = empire;
                Game.closeWidgets();
                ShipBuildPanel ship = new ShipBuildPanel(e);
                // The panel is placed at the screen width minus the panel's width and a 120
                // margin. It is queued in pendingWidgets after closeWidgets has run.
                BufferedWidget b = new BufferedWidget(ship, Renderer.getScreenWidth() - ship.getWidth() - 120.0f, 200, Anchor.BOTTOM);
                Game.pendingWidgets.add(b);

            }

            @Override
            public String getTitle2() {
                return "ship-construction";
            }
        });

        // The text color is fixed at construction from canBuildArtifact(). The touch handler
        // instead checks whether an artifact already exists.
        Button artifactButton = new Button(Renderer.PatchKind.BUTTON3, w - layout.spacing * 2, ((ModeSettings) ActiveMode.current).uiScale,"Build artifact", Renderer.FontKind.SPACE, empire.canBuildArtifact() ? GalColor.WHITE : GalColor.LIGHT_GRAY, GalColor.GRAY, 3){
            @Override
            public void onTouchDown(double x, double y) {
                boolean hasArtifact = SpecialsWindow.this.empire.artifact != null;
                if(!hasArtifact){
                    Game.showPanel(new ArtifactBuilder(SpecialsWindow.this.empire), true, null, false);
                }
                else{
                    Game.notify("You cannot build an artifact (maybe you already built one?)");
                }
            }
        };
        addChild(artifactButton);

        addChild(new Button("specialsbox.png", 5, w - layout.spacing * 2, ((ModeSettings) ActiveMode.current).uiScale,"War Room", Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.GRAY, 3){
            @Override
            public void onTouchDown(double x, double y) {
                Game.closeWidgets();
                WarRoom wr = new WarRoom();
                // The panel width is a fixed 1100 rather than measured. On a 1920-wide screen that
                // places it at 1920 - 1100 - 120 = 700.
                BufferedWidget b = new BufferedWidget(wr, Renderer.getScreenWidth() - 1100 - 120.0f, 200, Anchor.BOTTOM);
                Game.pendingWidgets.add(b);

            }
        });

        addChild(new Button("specialsbox.png", 5, w - layout.spacing * 2, ((ModeSettings) ActiveMode.current).uiScale,"Diplomacy", Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.GRAY, 3){
            @Override
            public void onTouchDown(double x, double y) {
                // Reads the player's current empire at touch time rather than the window's field.
                // The two match while the window is open, since it closes when they differ.
                Empire e = Game.playerState.currentEmpire;
                Game.closeWidgets();
                DiplomacyView dp = new DiplomacyView(e);
                BufferedWidget b = new BufferedWidget(dp, Renderer.getScreenWidth() - 800 - 120.0f, 200, Anchor.BOTTOM);
                Game.pendingWidgets.add(b);

            }
        });

        addChild(new Button("specialsbox.png", 5, w - layout.spacing * 2, ((ModeSettings) ActiveMode.current).uiScale,"Factions", Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.GRAY, 3){
            @Override
            public void onTouchDown(double x, double y) {
                Game.showFactions(Game.playerState.currentEmpire);
            }
        });

        addChild(new Button("specialsbox.png", 5, w - layout.spacing * 2, ((ModeSettings) ActiveMode.current).uiScale,"Spy network", Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.GRAY, 3){
            @Override
            public void onTouchDown(double x, double y) {
                Game.closeWidgets();
                SpyNetworkPanel spies = new SpyNetworkPanel();
                BufferedWidget b = new BufferedWidget(spies, Renderer.getScreenWidth() - 1000 - 120.0f, 200, Anchor.BOTTOM);
                Game.pendingWidgets.add(b);

            }

            @Override
            public void layoutChildren() {
                // Rebuilds the text on each layout pass: green when free units remain, red at
                // zero.
                int units = Game.playerState.countUnits();
                String str = "Spy network ";
                str += units > 0 ? "[GREEN]" : "[RED]";
                str += Game.playerState.countUnits();
                str += "[] free";
                setText(str);
            }

            @Override
            public String getTitle2() {
                return "spy-button";
            }
        });

        // Starts with empty text; layoutChildren fills it in to name the state a touch would
        // switch to.
        addChild(new Button("specialsbox.png", 5, w - layout.spacing * 2, ((ModeSettings) ActiveMode.current).uiScale,"", Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.GRAY, 3){
            @Override
            public void onTouchDown(double x, double y) {
                EmpirePhase FORTIFYING = EmpirePhase.FORTIFYING;
                Empire e = empire;
                // Only EXPANDING and FORTIFYING swap with each other. Any other state plays the
                // error sound and changes nothing.
                if(e.state == EmpirePhase.EXPANDING){
                    e.setState(FORTIFYING);
                    EffectType.UI_BIG_SELECT.play();
                }
                else if(e.state == FORTIFYING){
                    e.setState(EmpirePhase.EXPANDING);
                    EffectType.UI_BIG_SELECT.play();
                }
                else{
                    EffectType.UI_ERROR.play();
                }
            }

            @Override
            public void layoutChildren() {
                // Switchable states get a gray back and any other state gets light gray, so the
                // look tracks the state on each layout pass.
                switch (empire.state){
                    case FORTIFYING:
                        setText("Switch to  [YELLOW]EXPANDING[]");
                        backColor = GalColor.GRAY;
                        break;
                    case EXPANDING:
                        setText("Switch to  [YELLOW]FORTIFYING[]");
                        backColor = GalColor.GRAY;
                        break;
                    default:
                        setText("Unable to switch state");
                        backColor = GalColor.LIGHT_GRAY;
                }
            }
        });

        addChild(new Button("specialsbox.png", 5, w - layout.spacing * 2, ((ModeSettings) ActiveMode.current).uiScale,"Change religion", Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.GRAY, 3){
            @Override
            public void onTouchDown(double x, double y) {
                ArrayList<Object> religions = new ArrayList<>();
                // The dialog lists every Religion value, so the callback's selection can be cast
                // back to Religion.
                religions.addAll(Arrays.asList(Religion.values()));
                ChoiceDialog dialog = Game.showChoiceDialog("Change of heart", "Choose your new faith, but prepare to DEGENERATE", religions, 0, null, true);
                if(dialog != null){
                    dialog.listeners2.add(new ChoiceDialog.Callback(){
                        @Override
                        public void accept(Object selection) {
                            // The new faith is set first. Then a turmoil notice with no choices is
                            // shown and the empire is put into degeneration.
                            empire.religion = (Religion) selection;
                            Game.showChoiceDialog("Turmoil!", "The sudden change of faith in the central government sends shockwaves of disorder across the empire!", null, 0, null, true);
                            empire.setState(EmpirePhase.DEGENERATING);
                        }
                    });
                }
            }
        });

        // The button gets this window so its RendezvousListener can reach window.empire.
        addChild(new SummonFleetButton(this, "specialsbox.png", 5, w - layout.spacing * 2, ((ModeSettings) ActiveMode.current).uiScale, "Tap to summon fleet", Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.GRAY, 3));

        layout.arrange();
    }

    @Override
    public void onTouchDown(double x, double y) {
        super.onTouchDown(x, getHeight() - y);
        // Highlight every star of the empire, the home system with a larger aura
        Vector<Star> stars = Game.starsOf(empire);
        for(Star s : stars){
            // Ordinary stars get size 0.06 and max 30. The home system gets 0.12 and (int)(30 *
            // 1.5) = 45.
            float size = 0.06f;
            int maxSize = 30;
            if(s == empire.getHomeSystem()){
                size = 0.12f;
                maxSize = (int)((float)maxSize * 1.5f);
            }
            AuraEffect ae = new AuraEffect(s.x, s.y, size, true, 0.0001, maxSize, GalColor.WHITE);
            Game.effects.add(ae);
        }
    }

    @Override
    public void layoutChildren() {
        super.layoutChildren();
        // Closing is signalled from the layout pass, so a resignation or empire switch removes the
        // window on the next pass.
        if(Game.playerState.currentEmpire != empire) fireEvent(WidgetEvent.WIDGET_CLOSED);
    }

    @Override
    public void draw2() {
        drawBackground(GalColor.NEAR_SOLID);
        drawHighlight();
        drawHeader();
    }

    @Override
    public int getHeight() {
        return layout.measure() + 30;
    }

    @Override
    public int getWidth() {
        return 700;
    }
}
