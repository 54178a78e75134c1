package mirebex.galimulator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.Predicate;

import app.ui.panels.BufferedWidget;
import app.ui.panels.ChoiceDialog;
import app.ui.panels.EmperorPanel;
import app.ui.panels.EmpireInfoPanel;
import app.ui.panels.LabelWidget;
import app.ui.panels.Panel;
import app.ui.panels.SpecialsWindow;
import app.ui.panels.TextLabel2;
import app.ui.panels.Widget;
import game.core.Empire;
import game.core.Game;
import game.core.Renderer;
import game.core.Star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class TakeControlTest {

    @Test
    public void takeControlMakesThePlayerEmperorUntilTheEmpireFalls() {
        GameRun run = new GameRun();
        Empire empire = tappableEmpire();
        tapStar(run, tappable(empire));
        BufferedWidget info = GameRun.window(EmpireInfoPanel.class);
        assertNotNull(info);

        press(info, "Take control!");
        run.frames(2);
        assertSame(empire, Game.playerState.currentEmpire);
        ChoiceDialog welcome = (ChoiceDialog) dialog("Emperor!").wrapped;
        assertTrue(welcome.title2.contains(empire.getColoredName()));
        press(dialog("Emperor!"), "OK!");

        // The score follows the empire's growth (by every star beside its own, more than a war
        // takes in a few frames); the emperor's bar opens the commands.
        for (Star star : Game.starsOf(empire)) {
            for (Star neighbour : star.getNeighbours()) {
                neighbour.setOwner(empire);
            }
        }
        BufferedWidget bar = GameRun.window(EmperorPanel.class);
        LabelWidget button = (LabelWidget) find(bar.wrapped, text("Emperor Mode"));
        assertEquals(Game.playerState.getScore(), (empire.systemCount - Game.playerState.startingSize) * 2);
        // The window redraws, and reads the score again, once a second.
        assertTrue(button.text, until(run, () -> button.text.startsWith("Emperor Mode, score: " + Game.playerState.getScore() + " ")));
        assertTrue(Game.playerState.getScore() > 0);
        button.onTouchDown(1, 1);
        run.frames(2);
        assertNotNull(GameRun.window(SpecialsWindow.class));

        // The empire falls: game over with the reign's score.
        int score = Game.playerState.getScore();
        for (Star star : Game.starsOf(empire)) {
            star.setOwner(Game.neutralEmpire);
        }
        // Offers that came meanwhile wait for an answer, with time stopped.
        for (int i = 0; i < 10 && Game.playerState.hasEmpire(); i++) {
            BufferedWidget offer = GameRun.window(ChoiceDialog.class);
            if (offer != null) {
                answer(offer);
            }
            run.frames(1);
        }
        run.frames(1);
        assertNull(Game.playerState.currentEmpire);
        assertEquals(Game.playerState.extraScore, Game.playerState.score);
        assertTrue(Game.playerState.score >= score);
        ChoiceDialog over = (ChoiceDialog) dialog("GAME OVER").wrapped;
        assertTrue(over.title2.contains("Score: [GREEN]" + Game.playerState.score + "[]"));
        assertTrue(until(run, () -> GameRun.window(EmperorPanel.class) == null));
    }

    /** The player takes control of the empire from its panel and closes the welcome. */
    static void takeControl(GameRun run, Empire empire) {
        // A ship that reaches the star meanwhile takes the tap: the player taps again.
        for (int i = 0; i < 3 && GameRun.window(EmpireInfoPanel.class) == null; i++) {
            tapStar(run, tappable(empire));
        }
        press(GameRun.window(EmpireInfoPanel.class), "Take control!");
        run.frames(1);
        press(dialog("Emperor!"), "OK!");
        run.frames(1);
    }

    /** Runs frames until the condition holds, for at most three seconds. */
    static boolean until(GameRun run, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 3000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            run.frames(1);
        }
        return condition.getAsBoolean();
    }

    /** A tap on a star of the map, where the camera shows it. */
    static void tapStar(GameRun run, Star star) {
        Vector3 v = screen(star);
        assertTrue("The star is not free to tap", v != null);
        run.tap(v.x, Gdx.graphics.getHeight() - v.y);
    }

    /** Where the star shows on the screen (y counted from the bottom), or null when it is off the screen or under a window. */
    static Vector3 screen(Star star) {
        Vector3 v = new Vector3((float) star.x, (float) star.y, 0);
        Renderer.camera.project(v);
        if (v.x < 5 || v.y < 5 || v.x > Gdx.graphics.getWidth() - 5 || v.y > Gdx.graphics.getHeight() - 5) {
            return null;
        }
        // As the map's tap listener finds the window under the point.
        Vector3 hud = new Vector3(v.x, Gdx.graphics.getHeight() - v.y, 0);
        Renderer.hudCamera.unproject(hud);
        Vector2 point = new Vector2(hud.x, Renderer.getScreenHeight() - hud.y);
        for (Widget widget : Game.widgets) {
            if (widget.contains2(point)) {
                return null;
            }
        }
        // A ship at the star would take the tap.
        if (Game.findHostileActorNear((float) star.x, (float) star.y, null, 0.2f) != null) {
            return null;
        }
        return v;
    }

    /** A star of the empire that a tap can reach. */
    static Star tappable(Empire empire) {
        for (Star star : Game.starsOf(empire)) {
            if (screen(star) != null) {
                return star;
            }
        }
        throw new AssertionError("No star of " + empire + " is free to tap");
    }

    /** The first empire with a star that a tap can reach. */
    static Empire tappableEmpire() {
        for (Empire empire : Game.empires) {
            for (Star star : Game.starsOf(empire)) {
                if (screen(star) != null) {
                    return empire;
                }
            }
        }
        throw new AssertionError("No empire is free to tap");
    }

    /** Presses the button of a window that shows this text, as a tap on it does. */
    static void press(BufferedWidget window, String label) {
        Widget button = find(window.wrapped, text(label));
        assertNotNull(label, button);
        button.onTouchDown(1, 1);
    }

    /** The open message of this title. */
    static BufferedWidget dialog(String title) {
        for (Widget widget : Game.widgets) {
            if (widget instanceof BufferedWidget && ((BufferedWidget) widget).wrapped instanceof ChoiceDialog && title.equals(((BufferedWidget) widget).wrapped.title)) {
                return (BufferedWidget) widget;
            }
        }
        throw new AssertionError("No message " + title);
    }

    /** Taps the first choice of a message. */
    static void answer(BufferedWidget dialog) {
        find(dialog.wrapped, w -> w instanceof LabelWidget).onTouchDown(1, 1);
    }

    static Predicate<Widget> text(String start) {
        return w -> {
            String text = w instanceof LabelWidget ? ((LabelWidget) w).text : w instanceof TextLabel2 ? ((TextLabel2) w).text
                    : w instanceof Panel.TextButton ? ((Panel.TextButton) w).label : null;
            return text != null && text.startsWith(start);
        };
    }

    static Widget find(Widget root, Predicate<Widget> test) {
        if (test.test(root)) {
            return root;
        }
        for (Widget child : root.children) {
            Widget found = find(child, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
