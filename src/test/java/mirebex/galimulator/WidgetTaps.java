package mirebex.galimulator;

import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import app.ui.panels.BufferedWidget;
import app.ui.panels.LabelWidget;
import app.ui.panels.Panel;
import app.ui.panels.TextInputPanel;
import app.ui.panels.TextLabel2;
import app.ui.panels.Widget;
import game.core.Empire;
import game.core.Game;
import game.core.Star;
import game.core.Renderer;

/**
 * Test helper: finds the widgets of an open window by their text and taps them where they are on
 * the screen, scrolling the window first when the widget lies below or above the screen's edge.
 * Windows flip y once (their children count it from the bottom), as every window here does.
 */
public final class WidgetTaps {
    private WidgetTaps() {
    }

    /** The text a widget shows, or null. */
    public static String text(Widget widget) {
        if (widget instanceof TextLabel2) {
            return ((TextLabel2) widget).text;
        }
        if (widget instanceof LabelWidget) {
            return ((LabelWidget) widget).text;
        }
        if (widget instanceof Panel.TextButton) {
            return ((Panel.TextButton) widget).label;
        }
        return null;
    }

    /** The first widget under root (depth first) whose text starts with the given text. */
    public static Widget find(Widget root, String start) {
        String text = text(root);
        if (text != null && text.startsWith(start)) {
            return root;
        }
        for (Widget child : root.children) {
            Widget found = find(child, start);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first widget of this type under root, or null. */
    public static <T> T find(Widget root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (Widget child : root.children) {
            T found = find(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The position of a widget within root (y from root's bottom), or null when not under it. */
    public static Vector2 offset(Widget root, Widget target) {
        if (root == target) {
            return new Vector2();
        }
        for (Widget child : root.children) {
            Vector2 inner = offset(child, target);
            if (inner != null) {
                return inner.add((float) child.posX, (float) child.posY);
            }
        }
        return null;
    }

    /**
     * The screen point (y from the top) at the middle of the part of a widget of the window that
     * is on the screen; the middle of the widget when none of it is.
     */
    public static Vector2 screenPoint(BufferedWidget window, Widget target) {
        Vector2 at = offset(window.wrapped, target);
        if (at == null) {
            throw new IllegalStateException("Not in the window: " + target);
        }
        float left = (float) window.posX + at.x;
        float top = (float) window.posY + window.wrapped.getHeight() + window.wrapped.scrollY - at.y - target.getHeight();
        float right = left + target.getWidth();
        float bottom = top + target.getHeight();
        float shownLeft = Math.max(left, 0);
        float shownRight = Math.min(right, Renderer.getScreenWidth());
        float shownTop = Math.max(top, 0);
        float shownBottom = Math.min(bottom, Renderer.getScreenHeight());
        if (shownRight - shownLeft >= 6 && shownBottom - shownTop >= 6) {
            return new Vector2((shownLeft + shownRight) / 2, (shownTop + shownBottom) / 2);
        }
        return new Vector2((left + right) / 2, (top + bottom) / 2);
    }

    /**
     * Taps a widget of a window; a widget beyond the bottom or top edge is scrolled in first. The
     * widget is looked up again after scrolling, as windows rebuild their rows while they draw.
     */
    public static void tap(GameRun run, BufferedWidget window, Supplier<Widget> target) {
        // Windows lay out again when they redraw, at most once a second; a redraw now keeps the
        // next one well after the tap.
        window.pressed = true;
        run.frames(1);
        Vector2 point = screenPoint(window, target.get());
        float screenHeight = Renderer.getScreenHeight();
        if (point.y > screenHeight - 10 || point.y < 10) {
            boolean below = point.y > screenHeight - 10;
            float from = below ? screenHeight - 20 : 60;
            float x = grip(window, from);
            float distance = below ? point.y - (screenHeight - 60) : 60 - point.y;
            run.drag(x, from, x, below ? from - distance - 30 : from + distance + 30);
            window.pressed = true;
            run.frames(2);
            point = screenPoint(window, target.get());
        }
        if (topmostAt(point) != window) {
            // Another window lies over this place: the player drags this one up past it.
            float x = grip(window, point.y);
            run.drag(x, point.y, x, point.y - 120);
            window.pressed = true;
            run.frames(2);
            point = screenPoint(window, target.get());
        }
        if (point.x < 0 || point.y < 0 || point.x > Renderer.getScreenWidth() || point.y > screenHeight || topmostAt(point) != window) {
            // Still beyond the edge of this small screen (the layouts are made for screens some
            // 1080 pixels high, and a list nested in a window does not scroll): the window gets the
            // call that a tap at that place makes.
            window.onTouchDown(point.x - window.posX, point.y - window.posY);
            window.pressed = true;
            run.frames(2);
            return;
        }
        run.tap(point.x, point.y);
    }

    /** A place at this height where the window is the topmost, to drag it by. */
    static float grip(BufferedWidget window, float y) {
        for (float x = (float) Math.max(window.posX, 0) + 10; x < Math.min(window.posX + window.getWidth(), Renderer.getScreenWidth()); x += 10) {
            if (topmostAt(new Vector2(x, y)) == window) {
                return x;
            }
        }
        throw new IllegalStateException("Nowhere to drag " + window.wrapped);
    }

    /** The topmost window at a screen point, or null. */
    public static Widget topmostAt(Vector2 point) {
        for (int i = Game.widgets.size() - 1; i >= 0; i--) {
            if (Game.widgets.get(i).contains2(point)) {
                return Game.widgets.get(i);
            }
        }
        return null;
    }

    public static void tap(GameRun run, BufferedWidget window, Widget target) {
        tap(run, window, () -> target);
    }

    /** Taps the widget of the window that shows this text. */
    public static void tap(GameRun run, BufferedWidget window, String text) {
        tap(run, window, () -> {
            Widget target = find(window.wrapped, text);
            if (target == null) {
                throw new IllegalStateException("No \"" + text + "\" in " + window.wrapped);
            }
            return target;
        });
    }

    /** Taps the n-th child of the window's widget (as it is when the tap is aimed). */
    public static void tapChild(GameRun run, BufferedWidget window, int index) {
        tap(run, window, () -> window.wrapped.children.get(index));
    }

    /** Taps a button of the topmost menu (a Panel of items) by its label. */
    public static void tapMenu(GameRun run, String label) {
        tap(run, GameRun.window(Panel.class), label);
    }

    /** The topmost open window holding a widget of this type, or null. */
    public static BufferedWidget top(Class<?> type) {
        for (int i = Game.widgets.size() - 1; i >= 0; i--) {
            Widget widget = Game.widgets.get(i);
            if (widget instanceof BufferedWidget && type.isInstance(((BufferedWidget) widget).wrapped)) {
                return (BufferedWidget) widget;
            }
        }
        return null;
    }

    /** Where a point of the map is on the screen (y from the top). */
    public static Vector2 screenOf(float worldX, float worldY) {
        Vector3 v = Renderer.camera.project(new Vector3(worldX, worldY, 0));
        return new Vector2(v.x, Gdx.graphics.getHeight() - v.y);
    }

    /** Whether an open window covers the screen point. */
    public static boolean covered(Vector2 point) {
        for (Widget widget : Game.widgets) {
            if (widget.contains2(point)) {
                return true;
            }
        }
        return false;
    }

    /** A star of the given owner (any owner when null) that is on the screen and under no window. */
    public static Star freeStar(Empire owner) {
        for (Star star : Game.stars) {
            Vector2 point = screenOf((float) star.x, (float) star.y);
            if ((owner == null || star.getOwner() == owner) && point.x > 150 && point.x < Gdx.graphics.getWidth() - 20
                    && point.y > 30 && point.y < Gdx.graphics.getHeight() - 30 && !covered(point)) {
                return star;
            }
        }
        return null;
    }

    /**
     * A screen point of the map with no window, star or ship near it: a tap there closes windows.
     * Stars are kept beyond ten radii, as far as a tap picks one's culture or alliance, or on a
     * crowded map beyond six, as far as a tap picks a star in the other map modes.
     */
    public static Vector2 emptyMapPoint() {
        for (int radii : new int[] {10, 6}) {
            for (int y = 40; y < Gdx.graphics.getHeight() - 40; y += 10) {
                for (int x = Gdx.graphics.getWidth() - 20; x > 150; x -= 10) {
                    Vector2 point = new Vector2(x, y);
                    Vector3 world = Renderer.screenToWorld(x, y);
                    if (!covered(point) && Game.findStarWithin(world.x, world.y, Star.radius * radii, null) == null
                            && Game.findHostileActorNear(world.x, world.y, null, 0.2f) == null) {
                        return point;
                    }
                }
            }
        }
        throw new IllegalStateException("No empty place on the map");
    }

    /**
     * Runs frames until the condition holds, for at most two seconds: windows redraw (and
     * rebuild their rows) once a second unless they are touched.
     */
    public static boolean until(GameRun run, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 2500;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            run.frames(1);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return true;
    }

    /** Types text on the phone's keyboard: the characters reach the game view as a keyboard sends them. */
    public static void type(GameRun run, String text) {
        run.gameView.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), text, KeyCharacterMap.VIRTUAL_KEYBOARD, 0));
        run.frames(1);
    }

    /** Types text into the open text panel and taps its OK button. */
    public static void enterText(GameRun run, String text) {
        BufferedWidget panel = top(TextInputPanel.class);
        if (panel == null) {
            throw new IllegalStateException("No text panel open");
        }
        type(run, text);
        tap(run, panel, () -> panel.wrapped.children.get(panel.wrapped.children.size() - 2));
        run.frames(2);
    }
}
