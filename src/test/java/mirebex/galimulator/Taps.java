package mirebex.galimulator;

import com.badlogic.gdx.Gdx;

import app.ui.panels.BufferedWidget;
import app.ui.panels.Panel;
import app.ui.panels.Widget;
import game.core.Game;
import game.core.Renderer;

/**
 * Test helper for the file menu's jobs: taps the widget of an open window that shows a text, at
 * the place where it shows on the screen (dragging the window first when it is off the screen),
 * and types keys as the keyboard does.
 */
public class Taps {

    /** The text a widget shows. */
    public static String textOf(Widget widget) {
        return widget instanceof Panel.TextButton ? ((Panel.TextButton) widget).label : widget.getTitle2();
    }

    /** The first widget under root (depth first) that passes the test; at gets its place in root. */
    public static Widget find(Widget root, java.util.function.Predicate<Widget> test, double[] at) {
        for (Widget child : root.children) {
            double[] inner = new double[2];
            Widget found = test.test(child) ? child : find(child, test, inner);
            if (found != null) {
                at[0] = child.posX + inner[0];
                at[1] = child.posY + inner[1];
                return found;
            }
        }
        return null;
    }

    /** The open window of this type, failing when there is none. */
    public static BufferedWidget open(Class<?> type) {
        BufferedWidget window = GameRun.window(type);
        if (window == null) {
            throw new AssertionError("No " + type.getSimpleName() + " open");
        }
        return window;
    }

    /** Taps the widget of the window that shows the text (or, with none, that shows it among other text). */
    public static Widget tap(GameRun run, Class<?> windowType, String text) {
        if (find(open(windowType).wrapped, w -> text.equals(textOf(w)), new double[2]) != null) {
            return tap(run, windowType, w -> text.equals(textOf(w)), text);
        }
        return tap(run, windowType, w -> textOf(w) != null && textOf(w).contains(text), text);
    }

    /** Taps the first widget of the window that passes the test. */
    public static Widget tap(GameRun run, Class<?> windowType, java.util.function.Predicate<Widget> test, String text) {
        BufferedWidget window = open(windowType);
        float height = Renderer.getScreenHeight();
        for (int i = 0; i < 10; i++) {
            double[] at = new double[2];
            Widget target = find(window.wrapped, test, at);
            if (target == null) {
                throw new AssertionError("No \"" + text + "\" in " + windowType.getSimpleName());
            }
            float x = (float) (window.posX + at[0] + target.getWidth() / 2.0);
            float y = (float) (window.posY + window.wrapped.getHeight() - at[1] - target.getHeight() / 2.0 + window.wrapped.scrollY);
            if (y >= 10 && y <= height - 10) {
                run.tap(x, y);
                return target;
            }
            float from = y < 0 ? height / 4 : height * 3 / 4;
            run.drag((float) window.posX + 20, from, (float) window.posX + 20, from + Math.max(-height / 2, Math.min(height / 2, height / 2 - y)));
        }
        throw new AssertionError("Could not scroll to \"" + text + "\"");
    }

    /**
     * Presses the widget of the window that shows the text, through the handler that a tap on it
     * calls: for a widget that the window places off this small screen.
     */
    public static Widget press(GameRun run, Class<?> windowType, String text) {
        Widget target = find(open(windowType).wrapped, w -> textOf(w) != null && textOf(w).contains(text), new double[2]);
        if (target == null) {
            throw new AssertionError("No \"" + text + "\" in " + windowType.getSimpleName());
        }
        target.onTouchDown(1, 1);
        run.frames(2);
        return target;
    }

    /** Taps the map in the open chooser of a new galaxy's shape, and waits until the galaxy is made. */
    public static void newGalaxy(GameRun run, String map) {
        Object old = Game.currentMap;
        tap(run, app.ui.panels.ChoiceDialog.class, map);
        until(run, () -> Game.currentMap != old && Game.galaxyLock.availablePermits() > 0);
        run.frames(3);
    }

    /** Types the text on the keyboard. */
    public static void type(GameRun run, String text) {
        for (char c : text.toCharArray()) {
            Gdx.input.getInputProcessor().keyTyped(c);
        }
        run.frames(2);
    }

    /** Runs frames until the condition holds, for at most about ten seconds. */
    public static void until(GameRun run, java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            run.frames(1);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("Timed out");
        }
    }

    /** Runs frames until a window of the type shows the text (windows lay out about once a second). */
    public static void untilShown(GameRun run, Class<?> windowType, String text) {
        until(run, () -> GameRun.window(windowType) != null
                && find(GameRun.window(windowType).wrapped, w -> textOf(w) != null && textOf(w).contains(text), new double[2]) != null);
    }

    /** The bulletins' texts, one a line. */
    public static String notices() {
        StringBuilder texts = new StringBuilder();
        for (Object bulletin : Game.notifications.bulletins.toArray()) {
            texts.append(bulletin).append('\n');
        }
        return texts.toString();
    }
}
