package mirebex.galimulator.actors;

import com.badlogic.gdx.math.Vector3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Vector;

import app.ui.panels.BufferedWidget;
import app.ui.panels.EmpireInfoPanel;
import app.ui.panels.Sidebar;
import app.ui.panels.Widget;
import game.core.EmpireUpdater;
import game.core.Game;
import game.core.Renderer;
import game.core.Star;
import mirebex.galimulator.GameRun;
import mirebex.galimulator.R;
import mirebex.galimulator.WindowTaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ModdedShipTest {

    @Test
    public void nativeDesignsAreBuiltByNativesAndFromThePalette() {
        GameRun run = MonsterTest.startGame();

        // The designs under data/ships/natives are read from their descriptors and atlas.
        HashSet<String> designs = new HashSet<>();
        for (StateActorCreator creator : Game.loadStateActorCreators()) {
            if (creator.isModded()) {
                assertTrue(creator.isNative());
                designs.add(creator.getShipName());
            }
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("Drift skiff", "Lantern", "Watchtower")), designs);

        // Native peoples were placed on neutral stars when the galaxy was made, and build their ships.
        Star home = null;
        for (Star star : Game.stars) {
            if (star.natives != null && star.getOwner() == Game.neutralEmpire) {
                home = star;
            }
        }
        assertNotNull(home);
        JsonStateActor native_ = null;
        for (int i = 0; i < 400000 && native_ == null; i++) {
            EmpireUpdater.INSTANCE.accept(home);
            for (Actor actor : Game.pendingActors) {
                if (actor instanceof JsonStateActor) {
                    native_ = (JsonStateActor) actor;
                }
            }
        }
        assertNotNull(native_);
        assertEquals(home.natives.name, native_.getTypeName());
        assertTrue(native_.isNative());
        assertSame(home, native_.getLocation());

        // The player unlocks the ship designs, opens the sandbox and builds one from the palette of
        // the empire panel of a star.
        run.activity.findViewById(R.id.unlock_things_button).performClick();
        run.frames(2);
        BufferedWidget sidebar = GameRun.window(Sidebar.class);
        MonsterTest.tapChild(run, sidebar, sidebar.wrapped.findChild("sandbox-sidebar"));
        // The sandbox panel is wider than this screen, so its close corner can't be tapped; it is
        // closed the way a tap on empty map closes it.
        Game.closeWidgets();
        run.frames(1);
        Star target = null;
        Vector3 at = new Vector3();
        for (Star star : Game.stars) {
            at.set((float) star.x, (float) star.y, 0);
            Renderer.toScreenCoords(at);
            if (star.getOwner() != Game.neutralEmpire && at.x > 150 && at.x < Renderer.getScreenWidth() - 20
                    && at.y > 20 && at.y < Renderer.getScreenHeight() - 20 && WindowTaps.onMap(WindowTaps.mapPoint(star.x, star.y))
                    && Game.findHostileActorNear((float) star.x, (float) star.y, null, 0.15f) == null) {
                target = star;
                break;
            }
        }
        run.tap(at.x, Renderer.getScreenHeight() - at.y);
        BufferedWidget panel = GameRun.window(EmpireInfoPanel.class);
        assertNotNull(panel);
        Widget icon = panel.wrapped.findChild("create-lantern");
        assertNotNull(icon);
        MonsterTest.tapChild(run, panel, icon);
        // Natives named Lantern may launch theirs meanwhile: the built one is no native's.
        JsonStateActor built = null;
        for (Actor actor : Game.actors) {
            if (actor instanceof JsonStateActor && actor.getTypeName().equals("Lantern") && !((JsonStateActor) actor).isNative()) {
                built = (JsonStateActor) actor;
            }
        }
        assertNotNull(built);
        assertSame(target, built.getLocation());
    }
}
