package mirebex.galimulator;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.ui.panels.BufferedWidget;
import app.ui.panels.Sidebar;
import app.ui.panels.SplashPanel;
import app.ui.panels.Widget;
import game.core.Game;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: MainActivity started as the start command starts it, with frames run on demand and
 * touches sent to the game view as on a phone.
 */
public class GameRun {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final View gameView;

    public GameRun() {
        this(true);
    }

    /** With closeWelcome set, the welcome over a new galaxy is closed as a player closes it. */
    public GameRun(boolean closeWelcome) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ViewGroup content = activity.findViewById(R.id.content_framelayout);
        gameView = content.getChildAt(content.getChildCount() - 1);
        frames(2);
        waitForGalaxy();
        frames(2);
        BufferedWidget welcome = window(SplashPanel.class);
        if (closeWelcome && welcome != null) {
            tapWindow(welcome, 100, welcome.getHeight() - 50);
            // The sidebar rebuilds its buttons for the running time when it next draws.
            window(Sidebar.class).pressed = true;
            frames(1);
        }
    }

    /** Runs n frames of the game loop. */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Runs frames until the galaxy lock is free again (loading or generating on its thread). */
    public void waitForGalaxy() {
        for (int i = 0; i < 3000; i++) {
            if (Game.galaxyLock.availablePermits() > 0 && Game.initialized) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            frames(1);
        }
        throw new IllegalStateException("The galaxy was not ready in time");
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        gameView.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A tap at screen pixels, y counted from the top. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(2);
    }

    /** A drag from one point to another, in steps. */
    public void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        frames(1);
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
            frames(1);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        frames(2);
    }

    /** The open window holding a widget of this type, or null. */
    public static BufferedWidget window(Class<?> type) {
        for (Widget widget : Game.widgets) {
            if (widget instanceof BufferedWidget && type.isInstance(((BufferedWidget) widget).wrapped)) {
                return (BufferedWidget) widget;
            }
        }
        return null;
    }

    /** A tap on a window, at a point given from its top-left corner. */
    public void tapWindow(BufferedWidget window, float x, float y) {
        tap((float) window.posX + x, (float) window.posY + y);
    }
}
