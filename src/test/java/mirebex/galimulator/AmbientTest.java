/*
 * Checks that every new or loaded galaxy brings its own ambient stars, nebulae and snowflakes, and
 * that the settings decide what gets drawn. The test swaps Renderer.batch for a Recorder, which
 * logs each region drawn and marks as null any draw made while the projection matrix differs from
 * AmbientEffect.ourCamera's. That lets frame count the draws of chosen regions and assert that
 * they come before anything drawn off the fixed camera. Settings are flipped through the inspector
 * opened from the HUD, and galaxies are created, saved and loaded while Game.effects is counted by
 * class. reset puts the settings and the step button back, since the statics outlive a test.
 */
package mirebex.galimulator;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import app.ui.panels.InspectorPanel;
import game.core.Game;
import game.core.Renderer;
import game.core.Settings;
import game.core.Star;
import mirebex.galimulator.effects.AmbientEffect;
import mirebex.galimulator.effects.AmbientNebulaEffect;
import mirebex.galimulator.effects.AmbientSnowflakeEffect;
import mirebex.galimulator.effects.AmbientStarEffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The ambient background: made with each galaxy, drawn behind it on a fixed camera, as the settings say. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class AmbientTest {

    /** The map's batch, keeping what one frame draws: the region, or null for one off the fixed camera. */
    static class Recorder extends SpriteBatch {
        final ArrayList<TextureRegion> drawn = new ArrayList<>();

        void see(TextureRegion region) {
            // Two matrices count as the same camera when their value arrays are equal element by
            // element; a region drawn under any other projection is stored as null.
            drawn.add(Arrays.equals(getProjectionMatrix().val, AmbientEffect.ourCamera.combined.val) ? region : null);
        }

        @Override
        public void draw(TextureRegion region, float x, float y, float width, float height) {
            // This overload and the rotating one below both log the draw before passing it on, so
            // the batch still renders normally.
            see(region);
            super.draw(region, x, y, width, height);
        }

        @Override
        public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
                         float scaleX, float scaleY, float rotation) {
            see(region);
            super.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
        }

        /** How often one frame draws each region on the fixed camera, all of them before anything else. */
        int[] frame(GameRun run, TextureRegion... regions) {
            drawn.clear();
            run.frames(1);
            int[] counts = new int[regions.length];
            // behind stays true until the first null entry; after that, any match fails
            // assertTrue, so drawn [dot, null, dot] with regions {dot} fails on the second dot.
            boolean behind = true;
            for (TextureRegion region : drawn) {
                behind &= region != null;
                for (int i = 0; i < regions.length; i++) {
                    if (region == regions[i]) {
                        assertTrue(behind);
                        counts[i]++;
                    }
                }
            }
            return counts;
        }
    }

    /**
     * Counts entries of Game.effects that are instances of type, subclasses included.
     */
    static int count(Class<?> type) {
        return (int) Game.effects.stream().filter(type::isInstance).count();
    }

    static void toggle(GameRun run, String setting) {
        // Taps HUD button 5 and then the row named setting in the topmost InspectorPanel window;
        // the two frames let the change take hold.
        HudTest.tapHud(run, 5);
        WidgetTaps.tap(run, WindowTaps.open(InspectorPanel.class), setting);
        run.frames(2);
    }

    @Test
    public void ambientBackgroundComesWithEachGalaxyAndFollowsTheSettings() throws InterruptedException {
        GameRun run = new GameRun();
        Game.setStepButton(true);
        SpriteBatch mapBatch = Renderer.batch;
        Recorder recorder = new Recorder();
        // The map draws into the recorder from here on, and the finally block restores the
        // original batch even when an assertion fails.
        Renderer.batch = recorder;
        try {
            TextureRegion dot = Renderer.gradientCircle;
            TextureRegion cloud = Renderer.getRegion("cloud.png");
            TextureRegion tinted = Renderer.getRegion("colorcloud.png");
            TextureRegion flake = Renderer.getRegion("snowflake.png");
            // Snow starts off because reset leaves LET_IT_SNOW false, so the first galaxy has no
            // snowflakes.
            assertEquals(150, count(AmbientStarEffect.class));
            assertEquals(12, count(AmbientNebulaEffect.class));
            assertEquals(0, count(AmbientSnowflakeEffect.class));
            int[] drawn = recorder.frame(run, dot, cloud, tinted);
            assertEquals(150, drawn[0]);
            // A nebula may be drawn with either the plain or the tinted cloud, so only the sum of
            // the two is fixed at 12.
            assertEquals(12, drawn[1] + drawn[2]);

            toggle(run, "Draw ambient nebula");
            assertEquals(Boolean.FALSE, Settings.DRAW_AMBIENT_NEBULA.get());
            drawn = recorder.frame(run, dot, cloud, tinted);
            assertEquals(150, drawn[0]);
            // The 12 nebula effects still exist with the setting off; they just draw nothing.
            assertEquals(0, drawn[1] + drawn[2]);
            toggle(run, "Draw ambient stars");
            // With stars off as well, no dot is drawn; the next toggle turns stars back on for the
            // rest of the test.
            assertEquals(0, recorder.frame(run, dot)[0]);
            toggle(run, "Draw ambient stars");

            // With snow on, the next galaxy has snowflakes; the old galaxy's background is gone.
            toggle(run, "Let it snow");
            // The old star vector is kept so the wait can tell when the new galaxy has replaced it
            // and finished initializing.
            Vector<Star> old = Game.stars;
            GameLoopTest.fileMenu(run, "Create a new galaxy");
            GameLoopTest.choose(run, "SQUARE_SYMMETRIC");
            GameLoopTest.waitUntil(() -> Game.stars != old && Game.initialized);
            // Set again for the new galaxy, as it was for the first.
            Game.setStepButton(true);
            assertEquals(150, count(AmbientStarEffect.class));
            assertEquals(12, count(AmbientNebulaEffect.class));
            assertEquals(150, count(AmbientSnowflakeEffect.class));
            drawn = recorder.frame(run, dot, flake, cloud, tinted);
            assertEquals(150, drawn[0]);
            assertEquals(150, drawn[1]);
            // The nebula setting is still off, so neither cloud is drawn even though 12 nebula
            // effects exist.
            assertEquals(0, drawn[2] + drawn[3]);

            // A galaxy loaded from a slot gets its own background, without snow once it stopped.
            GameLoopTest.fileMenu(run, "Save galaxy");
            GameLoopTest.choose(run, "Save_slot_4");
            // The save is complete only once the slot file exists in local storage.
            GameLoopTest.waitUntil(() -> com.badlogic.gdx.Gdx.files.local("Save_slot_4.dat").exists());
            // Snow is switched off before loading, so the loaded galaxy must not bring snowflakes
            // back from the save.
            toggle(run, "Let it snow");
            Vector<Star> saved = Game.stars;
            GameLoopTest.fileMenu(run, "Load galaxy");
            GameLoopTest.choose(run, "Save_slot_4");
            GameLoopTest.waitUntil(() -> Game.stars != saved && Game.initialized);
            assertEquals(150, count(AmbientStarEffect.class));
            assertEquals(12, count(AmbientNebulaEffect.class));
            assertEquals(0, count(AmbientSnowflakeEffect.class));
            assertEquals(150, recorder.frame(run, dot)[0]);
        } finally {
            Renderer.batch = mapBatch;
        }
    }

    @After
    public void reset() {
        Settings.LET_IT_SNOW.set(false);
        Settings.DRAW_AMBIENT_STARS.set(true);
        Settings.DRAW_AMBIENT_NEBULA.set(true);
        Game.setStepButton(false);
    }
}
