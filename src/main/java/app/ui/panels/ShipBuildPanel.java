/*
 * Panel for building ships for one empire. It has rows for the fleet count against capacity, an
 * automatic-building toggle, a button to pick a build star, and a name, icon and Build button for
 * each buildable design. selectedStar, selectionEffect and isPlacing are shared with
 * PlaceShipButton and PlaceTapListener, which fill them from a map tap. The Build buttons read
 * selectedStar and queue a new ship in GalaxyManager.pendingActors. Each layout pass refreshes
 * labels and colours and drops a selected star that has changed owner.
 */
package app.ui.panels;

import java.util.ArrayList;
import java.util.Vector;
import java.util.stream.Collectors;

import game.core.Callbacks;
import game.core.Empire;
import game.core.GalaxyManager;
import game.core.Identified;
import app.ui.Predicates;
import game.core.Renderer;
import app.ui.ShipDesigns;
import game.core.Star;

import util.text.Strings;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.actors.ShipFactory;
import mirebex.galimulator.actors.StateActor;
import mirebex.galimulator.actors.StateActorCreator;
import mirebex.galimulator.effects.LocationSelectedEffect;

public class ShipBuildPanel extends Widget {

    /**
     * PlaceTapListener sets this together with selectionEffect, which layoutChildren relies on
     * when it retires the effect.
     */
    public Star selectedStar = null;
    public final Empire owner;
    public LocationSelectedEffect selectionEffect = null;
    /**
     * True between a press of the place button and the next map tap, and keeps that button's label
     * from being refreshed.
     */
    public boolean isPlacing = false;

    public ShipBuildPanel(final Empire empire) {
        super();
        Renderer.FontKind font = Renderer.FontKind.SPACE;
        this.owner = empire;
        this.title = "Build ship";
        this.color = GalColor.ORANGE;
        this.layout = new Layout(this.camera);
        this.layout.margin = 8;

        final int BOX_WIDTH = 190;

        final Label infoLabel = new Label("", 400, 40, GalColor.WHITE, null, false, Renderer.FontKind.MONOTYPE_DEFAULT, 1){
            @Override
            public void layoutChildren() {
                String text = empire.hasRoomForFleets() ? "[GREEN]" : "[RED]";
                // Show a warning if the ship capacity is exceeded.
                String warningStr = empire.stateActors.size() > empire.getAgentLimit() ? "\n[RED]NOTE[]: Ship capacity is exceeded" : "";
                // The count is green while hasRoomForFleets holds and red otherwise, e.g. 12 ships
                // against a limit of 10.5 give "Ships: [RED]12[] / [RED] 10.50[] capacity" plus
                // the NOTE line, since 12 > 10.5.
                setText(Strings.concatBuilder("Ships: ", text).append(empire.stateActors.size())
                                .append("[] / [RED] ").append(String.format("%.2f", empire.getAgentLimit()))
                                .append("[] capacity").append(warningStr).toString());
            }
        };
        addChild(infoLabel);
        // reset starts a new row, so each of the first three controls sits on its own line.
        layout.reset();


        Label buildMode = new Label("", 400, 40, GalColor.WHITE, null, false, Renderer.FontKind.MONOTYPE_DEFAULT, 1) {
            @Override
            public void layoutChildren() {
                // Read from the shared player state on each layout pass, so the label follows
                // changes made here or elsewhere.
                setText("Automatic building: " + (GalaxyManager.playerState.autoPlay ? "[SKY] Enabled []" : "[LIGHT_GRAY] Disabled []"));
            }

            @Override
            public void onTouchDown(double x, double y) {
                // A touch only flips the flag; the label catches up on the next layout pass.
                GalaxyManager.playerState.autoPlay = !GalaxyManager.playerState.autoPlay;
            }

            @Override
            public String getTitle2() {
                return "set-build-mode";
            }
        };
        addChild(buildMode);
        layout.reset();

        Button placeShip = new PlaceShipButton(this, "specialsbox.png", 5, 400, 40, "", font, GalColor.WHITE, GalColor.GRAY, 0, empire);
        addChild(placeShip);
        layout.reset();



        // The base buildable types come first, then one design for each owned star that passes
        // Predicates.ALLOWED, mapped through ShipDesigns.DESIGN_FOR and getIdentity; stars
        // yielding the same design add it more than once.
        Vector<StateActorCreator> builders = ShipFactory.getBuildableTypes();

        builders.addAll(GalaxyManager.starsOf(empire).stream()
                .filter(Predicates.ALLOWED)
                .map(ShipDesigns.DESIGN_FOR)
                .collect(Collectors.toCollection(ArrayList::new))
                .stream()
                .map(Identified::getIdentity)
                .collect(Collectors.toList()));



        for (final StateActorCreator creator : builders) {
            // The name label is the box width less both margins, 190 - 2 * 8 = 174 pixels.
            addChild(new Label(creator.getShipName(), BOX_WIDTH - layout.margin * 2, 40, GalColor.BLACK, null, false, Renderer.FontKind.FRIENDLY, 8));

            addChild(new StateIcon(creator.getPrototype(), 40, 40, GalColor.WHITE));
            addChild(new Button("specialsbox.png", 5, BOX_WIDTH - 20, 40, "Build", font, GalColor.WHITE, GalColor.GREEN, 0) {
                @Override
                public void onTouchDown(double x, double y) {
                    // Checks run in order, capacity first and then a chosen star; either failure
                    // only sets the info text and builds nothing.
                    if (!empire.hasRoomForFleets()) {
                        GalaxyManager.setInfoText("Your empire does not have room for more ships");
                        return;
                    }

                    Star star = ShipBuildPanel.this.selectedStar;
                    if (star == null) {
                        GalaxyManager.setInfoText("You need to specify a star before building ships");
                        return;
                    }

                    // The new ship is queued in pendingActors rather than added to the galaxy
                    // here.
                    StateActor actor = creator.createShip(star, false);
                    GalaxyManager.pendingActors.add(actor);
                }

                @Override
                public void layoutChildren() {
                    // Grays out while the empire is at capacity, matching the first check in
                    // onTouchDown.
                    this.backColor = empire.hasRoomForFleets() ? GalColor.GREEN : GalColor.GRAY;
                }
            });
            // Name, icon and Build button share one row, and reset starts the next design's row.
            layout.reset();


        }

        // Move everything into place
        layout.arrange();

    }


    @Override
    public void onTouchDown(double x, double y) {
        // Flips y against the panel height before the children are hit-tested.
        super.onTouchDown(x, this.getHeight() - y);
    }

    @Override
    public void layoutChildren() {
        super.layoutChildren();

        // Drop the selection if the selected star no longer belongs to this empire.
        if (this.selectedStar != null && selectedStar.getEmpire() != this.owner) {
            selectedStar = null;
            // The error sound tells the player the selection was lost; the effect is set whenever
            // selectedStar is.
            selectionEffect.setAlive(false);
            Callbacks.EffectType.UI_ERROR.play();
        }

    }

    @Override
    public void dispose() {
        // Only the selection marker is retired here, so it does not stay on the map after the
        // panel closes.
        if (selectionEffect != null)
            selectionEffect.setAlive(false);
    }

    @Override
    public void draw2() {
        this.drawBackground(GalColor.NEAR_SOLID);
        this.drawHeader();
        this.drawHighlight();
    }

    @Override
    public int getHeight() {
        // Height and width come from the arranged layout, so they grow with the number of design
        // rows.
        return this.layout.getPadding() + 30;
    }

    @Override
    public int getWidth() {
        return this.layout.getSpan();
    }
}
