/*
 * Gathers shareable mods and shows them in three vertical columns by kind. The mods are modded
 * state actor creators plus quick maps and full maps loaded from file, filtered against the names
 * read from data/builtins.txt. listMods clears each column's loading label before adding one label
 * per matching mod. Touch y is flipped against the panel height.
 */
package app.ui.panels;

import com.badlogic.gdx.Gdx;

import game.core.Adapters;
import game.core.BuiltinFilter;
import game.core.Game;
import game.core.ModdableEntity;
import game.core.Renderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.MapData;
import mirebex.galimulator.actors.StateActorCreator;

public class LoadingPanel extends Widget {
    public List<ModdableEntity> mods;
    public StatusBarPanel leftColumn;
    public StatusBarPanel centreColumn;
    public StatusBarPanel rightColumn;

    public LoadingPanel(){
        title = "Share a mod";
        color = GalColor.ORANGE;
        // This local list shadows the field. The field is set only after filtering, and listMods
        // reads the field, so the listMods calls must stay after that assignment.
        List<ModdableEntity> mods = new ArrayList<>();
        // Entries are split on CRLF only, so a file with bare LF line ends becomes a single entry.
        List<String> builtins = Arrays.asList(Gdx.files.internal("data/builtins.txt").readString().split("\r\n"));

        Game.loadStateActorCreators().stream()
                .filter(StateActorCreator::isModded)
                .map(Adapters.creatorToEntity)
                .forEach(mods::add);
        Game.getMaps().stream()
                .filter(MapData::isQuickmap)
                .forEach(mods::add);
        Game.getMaps().stream()
                .filter(MapData::isFullMapFromFile).forEach(mods::add);

        // BuiltinFilter receives the builtin names and decides which collected entries remain.
        this.mods = mods.stream()
                .filter(new BuiltinFilter(builtins))
                .collect(Collectors.toList());

        layout = new Layout(camera);
        layout.spacing = 4;
        leftColumn = new StatusBarPanel(LayoutSpec.Orientation.VERTICAL);
        leftColumn.layout.spacing = 4;
        centreColumn = new StatusBarPanel(LayoutSpec.Orientation.VERTICAL);
        centreColumn.layout.spacing = 4;
        rightColumn = new StatusBarPanel(LayoutSpec.Orientation.VERTICAL);
        rightColumn.layout.spacing = 4;

        centreColumn.addChild(new Label("Loading ...", innerWidth(), Renderer.getDefaultFontSize(), GalColor.BLACK, GalColor.WHITE, false, Renderer.FontKind.FRIENDLY, 8));
        leftColumn.addChild(new Label("Loading ...", innerWidth(), Renderer.getDefaultFontSize(), GalColor.BLACK, GalColor.WHITE, false, Renderer.FontKind.FRIENDLY, 8));
        rightColumn.addChild(new Label("Loading ...", innerWidth(), Renderer.getDefaultFontSize(), GalColor.BLACK, GalColor.WHITE, false, Renderer.FontKind.FRIENDLY, 8));
        // The placeholders give way to the mods, a column for each kind: maps, quick maps, ships.
        listMods(leftColumn, ModdableEntity.ModType.MAP);
        listMods(centreColumn, ModdableEntity.ModType.QUICKMAP);
        listMods(rightColumn, ModdableEntity.ModType.SHIP);
        addChild(leftColumn);
        addChild(centreColumn);
        addChild(rightColumn);
        layout.arrange();
    }

    /** Fills the column with the name and description of each mod of the kind. */
    private void listMods(StatusBarPanel column, ModdableEntity.ModType type) {
        // Clearing first removes the loading label, so a kind with no mods leaves its column
        // empty.
        column.clearChildren();
        for (ModdableEntity mod : mods) {
            if (mod.getModType() == type) {
                column.addChild(new Label(mod.getModName() + ": " + mod.getModDescription(), innerWidth(), Renderer.getDefaultFontSize(), GalColor.BLACK, GalColor.WHITE, false, Renderer.FontKind.FRIENDLY, 8));
            }
        }
        // Each column arranges its own labels here, since the panel's own arrange runs only once,
        // after all three columns are added.
        column.layout.arrange();
    }

    @Override
    public void onTouchDown(double x, double y) {
        super.onTouchDown(x, getHeight() - y);
    }

    @Override
    public void draw2() {
        drawBackground(GalColor.NEAR_SOLID);
        drawHighlight();
        drawHeader();
    }

    @Override
    public int getHeight() {
        return layout.measure() + 50;
    }

    @Override
    public int getWidth() {
        return 600;
    }
}
