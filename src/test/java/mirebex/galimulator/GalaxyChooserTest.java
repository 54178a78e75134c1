package mirebex.galimulator;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.BitSet;

import app.ui.menu.ArrayPicker;
import app.ui.panels.BufferedWidget;
import app.ui.panels.ChoiceDialog;
import app.ui.panels.GalaxyPreview;
import app.ui.panels.GaugeWidget;
import app.ui.panels.InspectorPanel;
import app.ui.panels.Sidebar;
import app.ui.panels.SidebarButton;
import app.ui.panels.Widget;
import game.core.CompositeGalaxy;
import game.core.Game;
import game.core.GalaxyType;
import game.core.RandomContinentsMap;
import game.core.Renderer;
import game.core.Star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The chooser of a new galaxy's shape: its preview, and the editors of the shapes that have one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GalaxyChooserTest {
    private GameRun run;

    /** Opens the chooser, until it lists the shape. */
    private void chooser(String shape) {
        Taps.tap(run, Sidebar.class, w -> w instanceof SidebarButton, "file menu");
        Taps.tap(run, ChoiceDialog.class, "Create a new galaxy");
        Taps.untilShown(run, ChoiceDialog.class, shape);
    }

    /** Taps the shape in the chooser. */
    private void choose(String shape) {
        chooser(shape);
        Taps.tap(run, ChoiceDialog.class, shape);
    }

    /** Whether a point of the preview shows a star of the upper half of the galaxy. */
    private static boolean upper(Vector2 point) {
        return point.y > 100;
    }

    /** Closes the open editor with a tap on the map, and waits for the galaxy it makes. */
    private void closeEditor() {
        Object old = Game.currentMap;
        Vector2 at = WidgetTaps.emptyMapPoint();
        run.tap(at.x, at.y);
        Taps.until(run, () -> Game.currentMap != old && Game.galaxyLock.availablePermits() > 0);
        run.frames(3);
    }

    /** The preview window once it has laid out. */
    private GalaxyPreview preview() {
        Taps.open(GalaxyPreview.class).pressed = true;
        run.frames(2);
        return (GalaxyPreview) Taps.open(GalaxyPreview.class).wrapped;
    }

    @Test
    public void plainShapesAreMadeAtOnceAndPreviewed() {
        run = new GameRun();
        chooser("ROUND_SPIRAL");
        Taps.newGalaxy(run, "ROUND_SPIRAL");
        assertSame(GalaxyType.ROUND_SPIRAL, Game.currentMap.getGenerator());
        assertEquals(300, Game.stars.size());
        GalaxyPreview preview = preview();
        assertSame(GalaxyType.ROUND_SPIRAL, preview.generator);
        // Sample stars inside the preview's frame.
        assertEquals(600, preview.points.size());
        for (Vector2 point : preview.points) {
            assertTrue(point.x >= 0 && point.x <= 320 && point.y >= 0 && point.y <= 200);
        }

        // A shape the preview cannot draw says so, and is made all the same.
        chooser("HEXAGONAL_SYMMETRIC");
        Taps.newGalaxy(run, "HEXAGONAL_SYMMETRIC");
        preview = preview();
        assertSame(GalaxyType.HEXAGONAL_SYMMETRIC, preview.generator);
        assertTrue(preview.points.isEmpty());
        assertEquals(300, Game.stars.size());
    }

    @Test
    public void compositeGalaxyPlacesEachPartInItsCell() {
        run = new GameRun();
        choose("Composite galaxy");
        BufferedWidget editor = Taps.open(InspectorPanel.class);
        assertSame(Widget.Screen.GALAXY_TYPE, editor.wrapped.screen);
        CompositeGalaxy galaxy = (CompositeGalaxy) preview().generator;
        // Two parts side by side, in the lower row of cells.
        assertFalse(preview().points.stream().anyMatch(GalaxyChooserTest::upper));

        WindowTaps.tapText(run, editor, "Add new galaxy");
        // Each edit samples the preview again: the third part starts the upper row.
        assertTrue(preview().points.stream().anyMatch(GalaxyChooserTest::upper));
        // The first part's slider at its right end takes every star; tapped in its middle, half,
        // and the others share the rest.
        Widget slider = WindowTaps.find(editor.wrapped, w -> w instanceof GaugeWidget, new float[2]);
        float[] at = WindowTaps.screenPoint(editor, slider);
        run.tap(at[0] + slider.getWidth() / 2f - 2, at[1]);
        assertEquals(1f, galaxy.components.get(0).weight, 0f);
        WindowTaps.tap(run, editor, w -> w == slider);
        assertEquals(3, galaxy.components.size());
        assertEquals(0.5f, galaxy.components.get(0).weight, 0.03f);
        assertEquals(galaxy.components.get(1).weight, galaxy.components.get(2).weight, 0.01f);
        closeEditor();

        assertSame(galaxy, Game.currentMap.getGenerator());
        // Parts 0, 1 and 2 fill the lower left, lower right and upper left cells of a 2 by 2 grid.
        int[] cells = new int[4];
        for (Star star : Game.stars) {
            cells[(star.x > 0 ? 1 : 0) + (star.y > 0 ? 2 : 0)]++;
        }
        assertEquals(0, cells[3]);
        // A star drawn too close to another is drawn again, which thins the dense spirals a little
        // in favour of the grid.
        for (int i = 0; i < 3; i++) {
            assertEquals(galaxy.components.get(i).weight, cells[i] / (float) Game.stars.size(), 0.15f);
        }
    }

    @Test
    public void compositePartTypeIsPickedOverItsEditor() {
        run = new GameRun();
        choose("Composite galaxy");
        BufferedWidget editor = Taps.open(InspectorPanel.class);
        CompositeGalaxy galaxy = (CompositeGalaxy) preview().generator;
        ArrayPicker type = (ArrayPicker) WindowTaps.tap(run, editor, w -> w instanceof ArrayPicker && ((ArrayPicker) w).owner.title.equals("Galaxy 1"));
        run.frames(2);
        Taps.tap(run, ChoiceDialog.class, "STRETCHED_SPIRAL");
        run.frames(2);
        // The editor and its preview stay, with the pick on the button.
        assertSame(editor, Taps.open(InspectorPanel.class));
        assertEquals("STRETCHED_SPIRAL", WindowTaps.textOf(type));
        assertSame(galaxy, preview().generator);
        // Nothing is made until the editor closes.
        assertTrue(Game.currentMap.getGenerator() != galaxy);
        closeEditor();
        assertSame(galaxy, Game.currentMap.getGenerator());
        assertSame(GalaxyType.STRETCHED_SPIRAL, galaxy.components.get(1).type);
    }

    @Test
    public void compositeEditorThatGrowsStaysOnTheScreen() {
        run = new GameRun();
        choose("Composite galaxy");
        BufferedWidget editor = Taps.open(InspectorPanel.class);
        CompositeGalaxy galaxy = (CompositeGalaxy) preview().generator;
        int height = editor.getHeight();
        WindowTaps.tapText(run, editor, "Add new galaxy");
        Taps.until(run, () -> editor.getHeight() > height);
        assertTrue(editor.posY + editor.getHeight() <= Renderer.getScreenHeight());
        assertEquals(3, galaxy.components.size());
        WindowTaps.tapText(run, editor, "Reset");
        assertEquals(2, galaxy.components.size());
    }

    /** Makes a random-continents galaxy with the seed typed into its editor; gives its land. */
    private BitSet continents(String seed) {
        choose("Random Continents");
        BufferedWidget editor = Taps.open(InspectorPanel.class);
        WidgetTaps.tap(run, editor, "Seed:");
        WidgetTaps.enterText(run, seed);
        closeEditor();
        RandomContinentsMap map = (RandomContinentsMap) Game.currentMap.getGenerator();
        assertEquals(seed.toUpperCase(), map.seed);
        // Every star stands on land.
        for (Star star : Game.stars) {
            int row = (int) ((-star.y + map.halfHeight) / (map.halfHeight * 2) * map.height);
            int col = (int) ((star.x + map.halfWidth) / (map.halfWidth * 2) * map.width);
            assertTrue(map.bits.get(row * map.width + col));
        }
        return map.bits;
    }

    @Test
    public void randomContinentsWithOneSeedMakeTheSameLand() {
        run = new GameRun();
        BitSet land = continents("Terra");
        assertFalse(land.isEmpty());
        assertEquals(300, Game.stars.size());
        // Compared as a whole (a failure prints no list of bits).
        assertTrue(land.equals(continents("Terra")));
    }
}
