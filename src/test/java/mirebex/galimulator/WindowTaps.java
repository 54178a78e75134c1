package mirebex.galimulator;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.function.Predicate;

import app.ui.panels.BufferedWidget;
import app.ui.panels.LabelWidget;
import app.ui.panels.Panel;
import app.ui.panels.TextLabel2;
import app.ui.panels.Widget;
import game.core.Game;
import game.core.Renderer;

/**
 * Test helper: finds a widget in an open window by its text, and taps it where it shows on the
 * screen, scrolling the window first by dragging it when the widget is off the screen. Also the
 * screen point of a place on the map.
 */
public class WindowTaps {

    /** The text a widget shows: a label's text or a menu item's label. */
    public static String textOf(Widget widget) {
        if (widget instanceof Panel.TextButton) {
            return ((Panel.TextButton) widget).label;
        }
        if (widget instanceof LabelWidget) {
            return ((LabelWidget) widget).text;
        }
        if (widget instanceof TextLabel2) {
            return ((TextLabel2) widget).text;
        }
        return widget.getTitle2();
    }

    /** The first widget under root (depth first) whose text contains the given text, or null. */
    public static Widget find(Widget root, String text) {
        return find(root, w -> textOf(w) != null && textOf(w).contains(text), new float[2]);
    }

    /** Depth first; origin gets the found widget's position inside root, y counted upward. */
    public static Widget find(Widget root, Predicate<Widget> test, float[] origin) {
        for (Widget child : root.children) {
            if (test.test(child)) {
                origin[0] = (float) child.posX;
                origin[1] = (float) child.posY;
                return child;
            }
            float[] inner = new float[2];
            Widget found = find(child, test, inner);
            if (found != null) {
                origin[0] = (float) child.posX + inner[0];
                origin[1] = (float) child.posY + inner[1];
                return found;
            }
        }
        return null;
    }

    /** The screen point (y from the top) of the centre of a widget inside a window. */
    public static float[] screenPoint(BufferedWidget window, Widget target) {
        float[] origin = new float[2];
        Widget found = find(window.wrapped, w -> w == target, origin);
        if (found == null) {
            throw new AssertionError("Not in the window: " + target);
        }
        float x = (float) window.posX + origin[0] + target.getWidth() / 2f;
        float yUp = origin[1] + target.getHeight() / 2f;
        float y = (float) window.posY + window.wrapped.getHeight() - yUp + window.wrapped.scrollY;
        return new float[] {x, y};
    }

    /** Taps the widget of the window that shows the text, scrolling it into view first. */
    public static Widget tapText(GameRun run, BufferedWidget window, String text) {
        return tap(run, window, w -> textOf(w) != null && textOf(w).contains(text));
    }

    /**
     * Taps the first widget of the window that passes the test, scrolling the window by drags
     * until the widget is on the screen and under no other window. The widget is looked up again
     * after each drag, as panels rebuild their rows on layout.
     */
    public static Widget tap(GameRun run, BufferedWidget window, Predicate<Widget> test) {
        float height = Renderer.getScreenHeight();
        for (int i = 0; i < 10; i++) {
            Widget target = find(window.wrapped, test, new float[2]);
            if (target == null) {
                throw new AssertionError("Not found in " + window.wrapped.getClass().getSimpleName());
            }
            float[] p = screenPoint(window, target);
            float inside;
            if (p[1] >= 10 && p[1] <= height - 10) {
                // A window closing on its next redraw may still lie on top for a moment.
                for (int wait = 0; wait < 100 && topmostAt(p) != window; wait++) {
                    run.frames(1);
                }
                // Or a part of the widget on the screen that another window leaves free.
                float[] free = p.clone();
                for (float dx = -target.getWidth() / 2f + 4; dx < target.getWidth() / 2f && !tappable(free, window); dx += 8) {
                    free[0] = p[0] + dx;
                }
                if (tappable(free, window)) {
                    run.tap(free[0], free[1]);
                    return target;
                }
                // Covered by a window that stays: moves the widget towards the middle.
                inside = height / 2 - p[1];
            } else {
                // Moves the widget just inside the screen's edge.
                inside = p[1] < 10 ? 10 + target.getHeight() / 2f - p[1] : height - 10 - target.getHeight() / 2f - p[1];
            }
            // A drag of at most half the screen, on the window, in the widget's column.
            float x = Math.max((float) window.posX + 5, Math.min(p[0], (float) window.posX + window.getWidth() - 5));
            x = Math.max(5, Math.min(x, Renderer.getScreenWidth() - 5));
            float from = inside > 0 ? height / 4 : height * 3 / 4;
            run.drag(x, from, x, from + Math.max(-height / 2, Math.min(height / 2, inside)));
            run.frames(3);
        }
        throw new AssertionError("Could not reach the widget in " + window.wrapped.getClass().getSimpleName() + "; open:" + openWindows());
    }

    /** Taps a titled window's close mark, its top-right corner, when that shows on the screen. */
    public static boolean tapClose(GameRun run, BufferedWidget window) {
        float[] p = {(float) (window.posX + window.getWidth() - 12), (float) (window.posY + 12 + window.wrapped.scrollY)};
        if (window.wrapped.title == null || p[0] > Renderer.getScreenWidth() || p[1] < 0 || topmostAt(p) != window) {
            return false;
        }
        run.tap(p[0], p[1]);
        run.frames(2);
        return true;
    }

    /** A touch event with one or two fingers on the game view. */
    public static void touch(GameRun run, int action, float x1, float y1, float x2, float y2, int count) {
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x1 : x2;
            coords[i].y = i == 0 ? y1 : y2;
            coords[i].pressure = 1;
        }
        MotionEvent event = MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        run.gameView.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A drag in one move, so that the whole way counts: a drag's first moves within a tap's slop
     * do not count, and GameRun.drag's steps are short.
     */
    public static void quickDrag(GameRun run, float x1, float y1, float x2, float y2) {
        touch(run, MotionEvent.ACTION_DOWN, x1, y1, 0, 0, 1);
        run.frames(1);
        touch(run, MotionEvent.ACTION_MOVE, x2, y2, 0, 0, 1);
        run.frames(1);
        touch(run, MotionEvent.ACTION_UP, x2, y2, 0, 0, 1);
        run.frames(2);
    }

    /** The screen point (y from the top) where a place on the map shows. */
    public static float[] mapPoint(double worldX, double worldY) {
        Vector3 v = new Vector3((float) worldX, (float) worldY, 0);
        Renderer.toScreenCoords(v);
        return new float[] {v.x, Renderer.getScreenHeight() - v.y};
    }

    /** Whether a finger can reach the window at a screen point: on the screen, and the window on top. */
    static boolean tappable(float[] p, BufferedWidget window) {
        return p[0] >= 2 && p[0] <= Renderer.getScreenWidth() - 2 && topmostAt(p) == window;
    }

    /** The window drawn on top at a screen point, which is the one a tap there reaches, or null. */
    public static Widget topmostAt(float[] p) {
        for (int i = Game.widgets.size() - 1; i >= 0; i--) {
            Widget w = Game.widgets.get(i);
            if (w.contains2(new Vector2(p[0], p[1]))) {
                return w;
            }
        }
        return null;
    }

    /** Whether a screen point shows the map: on the screen, away from its edges, and under no window. */
    public static boolean onMap(float[] p) {
        if (p[0] < 10 || p[0] > Renderer.getScreenWidth() - 10 || p[1] < 10 || p[1] > Renderer.getScreenHeight() - 10) {
            return false;
        }
        for (Widget w : Game.widgets) {
            if (p[0] >= w.posX - 5 && p[0] <= w.posX + w.getWidth() + 5 && p[1] >= w.posY - 5 && p[1] <= w.posY + w.getHeight() + 5) {
                return false;
            }
        }
        return true;
    }

    /** The open windows, bottom to top, by their widgets' class and title. */
    public static String openWindows() {
        StringBuilder open = new StringBuilder();
        for (Widget w : Game.widgets) {
            Widget inner = w instanceof BufferedWidget ? ((BufferedWidget) w).wrapped : w;
            open.append(' ').append(inner.getClass().getSimpleName());
            if (inner.title != null) {
                open.append("(").append(inner.title).append(")");
            }
        }
        return open.toString();
    }

    /** The open window holding a widget of this type, failing when there is none. */
    public static BufferedWidget open(Class<?> type) {
        BufferedWidget window = GameRun.window(type);
        if (window == null) {
            throw new AssertionError("No " + type.getSimpleName() + " open; open:" + openWindows());
        }
        return window;
    }
}
