/*
 * Checks the Android shell that hosts the game under Robolectric: the fullscreen activity and its
 * views, the ad banner switched by messages to AdManager's handler, the remove-ads purchase, the
 * Play Games connection and leaderboard, the unlock button, Back, and keep-screen-on. Each test
 * makes its own GameRun and drives it with touch events, window taps or handler messages. It then
 * runs frames or the main looper before asserting, because the shell's requests take effect only
 * once the game or the looper runs. The static helpers take the run as an argument. Game statics
 * outlive a test, so timeRuns resets speed before and after each one.
 */
package mirebex.galimulator;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.panels.AboutPanel;
import app.ui.panels.AdsWidget;
import app.ui.panels.BufferedWidget;
import app.ui.panels.HighscorePanel;
import app.ui.panels.RemoveAdsPanel;
import app.ui.panels.Sidebar;
import app.ui.panels.Widget;
import game.billing.BillingManager;
import game.core.AdManager;
import game.core.ConfigHolder;
import game.core.ConnectionState;
import game.core.DebugLogger;
import game.core.Game;
import game.core.GameListener;
import game.core.LeaderboardHelper;
import game.core.Renderer;
import mirebex.galimulator.actors.MonsterFactory;
import mirebex.galimulator.actors.ShipFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Android shell around the game: MainActivity, its handler, ads, the store and Play Games. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ShellTest {

    /** Time runs at full speed, as in a new process: the game's statics outlive a test. */
    @Before
    @After
    public void timeRuns() {
        // Clears the step button so time runs, the same call ScenarioTest's teardown makes after a
        // dialog.
        Game.setStepButton(false);
        Game.halfSpeed = false;
    }

    /** A tap on an Android view, sent through the window as a finger would. */
    static void tapView(GameRun run, View view) {
        // The tap lands on the view's centre in window coordinates; a view at (100, 40) sized 200
        // by 80 is tapped at (200, 80).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Sent to the decor view so the event travels the whole view hierarchy, as a real touch
        // would.
        View root = run.activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        // The up follows the down 50 ms later at the same point.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        // Obtained events are returned to Android's event pool once dispatched.
        down.recycle();
        up.recycle();
        // Idling the main looper runs the tasks the tap posted, such as click handlers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(GameRun run, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // Goes straight to the game view, in its own coordinates, one event per call, so a caller
        // can run frames between down and up.
        run.gameView.dispatchTouchEvent(event);
        event.recycle();
    }

    static boolean hasBulletin(String text) {
        for (DebugLogger bulletin : Game.notifications.bulletins) {
            // Substring match, so callers can check part of a longer bulletin.
            if (bulletin.toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    static boolean keepsScreenOn(GameRun run) {
        // Tests the flag's bit within the window's flag mask.
        return (run.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void startsFullscreenWithGameViewBannerAndLoop() {
        GameRun run = new GameRun();
        assertTrue((run.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ViewGroup content = run.activity.findViewById(R.id.content_framelayout);
        // The game view must sit in the content frame and fill it.
        assertSame(content, run.gameView.getParent());
        assertEquals(content.getWidth(), run.gameView.getWidth());
        assertEquals(content.getHeight(), run.gameView.getHeight());
        assertSame(run.activity.findViewById(R.id.ad_frame), AdManager.bannerAd.getParent());
        assertEquals(View.VISIBLE, AdManager.bannerAd.getVisibility());
        assertTrue(Game.initialized);
        // Ten frames advance the turn by exactly ten, one per frame.
        int turn = Game.turn;
        run.frames(10);
        assertEquals(turn + 10, Game.turn);
    }

    @Test
    public void bannerShowsOnMessageOneAndHidesOnMessageZero() {
        GameRun run = new GameRun();
        View adFrame = run.activity.findViewById(R.id.ad_frame);
        // The banner frame has a height at start.
        assertTrue(adFrame.getLayoutParams().height > 0);

        AdManager.handler.sendEmptyMessage(0);
        // Handler messages take effect only after a frame runs.
        run.frames(1);
        assertEquals(View.GONE, AdManager.bannerAd.getVisibility());
        // Hiding also collapses both the ad frame and the purchase frame to zero height.
        assertEquals(0, adFrame.getLayoutParams().height);
        assertEquals(0, run.activity.findViewById(R.id.iap_frame).getLayoutParams().height);

        AdManager.handler.sendEmptyMessage(1);
        run.frames(1);
        assertEquals(View.VISIBLE, AdManager.bannerAd.getVisibility());
    }

    @Test
    public void removeAdsIsAskedOfTheStoreAndOnlyAGrantRemovesThem() {
        // The store's client as a new process starts it
        BillingManager.instance = null;
        GameRun run = new GameRun();
        BillingManager billing = BillingManager.getInstance();
        // At start the store was installed and restore found nothing.
        assertTrue(billing.restored);
        assertFalse(billing.adsRemoved);

        // The HUD's ads button asks for the purchase panel, and a tap on the panel asks the store.
        run.tapWindow(GameRun.window(AdsWidget.class), 50, 35);
        BufferedWidget panel = GameRun.window(RemoveAdsPanel.class);
        assertNotNull(panel);
        run.tapWindow(panel, 200, 200);
        run.frames(2);
        // Tapping the panel alone grants nothing: no flag, an empty IAP preference, and the banner
        // still showing.
        assertFalse(billing.adsRemoved);
        assertEquals("", ConfigHolder.preferences.getString("IAP"));
        assertEquals(View.VISIBLE, AdManager.bannerAd.getVisibility());

        ((PurchaseManagerGoogleBilling) billing.manager.purchaseManager).grant("remove_ads");
        run.frames(2);
        assertTrue(billing.adsRemoved);
        // The IAP preference now holds the value the shell stores for the purchase.
        assertEquals("Yupz", ConfigHolder.preferences.getString("IAP"));
        assertEquals(View.GONE, AdManager.bannerAd.getVisibility());
        assertEquals(0, run.activity.findViewById(R.id.ad_frame).getLayoutParams().height);
        // The ads button goes once it has drawn again.
        assertTrue(WidgetTaps.until(run, () -> GameRun.window(AdsWidget.class) == null));
        // Reset again so no later test starts with ads removed.
        BillingManager.instance = null;
    }

    /** Runs the main looper task by task until the state is reached; returns the states seen. */
    static List<ConnectionState> statesUntil(ConnectionState last) {
        List<ConnectionState> seen = new ArrayList<>();
        seen.add(Game.gameState);
        // Stops when the state is reached or after 1000 tasks; only changes are recorded, so
        // repeated states appear once in the returned list.
        for (int i = 0; i < 1000 && Game.gameState != last; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            if (seen.get(seen.size() - 1) != Game.gameState) {
                seen.add(Game.gameState);
            }
        }
        return seen;
    }

    /** The HUD's Play Games button opens the high score panel. */
    static BufferedWidget openHighscores(GameRun run) {
        BufferedWidget sidebar = GameRun.window(Sidebar.class);
        // The fourth sidebar child is the Play Games button; subtracting its posY from the sidebar
        // height, then 35 more, gives the tap height inside it. For example, height 600 and posY
        // 400 give 165.
        Widget play = sidebar.wrapped.children.get(3);
        run.tapWindow(sidebar, 50, (float) (sidebar.wrapped.getHeight() - play.posY - 35));
        return GameRun.window(HighscorePanel.class);
    }

    @Test
    public void playGamesConnectsTakesScoresAndDisconnects() {
        GameRun run = new GameRun();
        assertEquals(ConnectionState.DISCONNECTED, Game.gameState);
        BufferedWidget panel = openHighscores(run);

        // The connection box: the state goes CONNECTING, then CONNECTED once the client calls back.
        touch(run, MotionEvent.ACTION_DOWN, (float) panel.posX + 200, (float) panel.posY + 285);
        run.frames(1);
        touch(run, MotionEvent.ACTION_UP, (float) panel.posX + 200, (float) panel.posY + 285);
        // The connection passes through CONNECTING before reaching CONNECTED.
        assertEquals(Arrays.asList(ConnectionState.DISCONNECTED, ConnectionState.CONNECTING, ConnectionState.CONNECTED),
                statesUntil(ConnectionState.CONNECTED));
        assertTrue(LeaderboardHelper.apiClient.k());

        // The red leaderboard icon shows the oldest empires' board.
        run.tapWindow(panel, 100, 360);
        Intent shown = shadowOf(run.activity).getNextStartedActivityForResult().intent;
        // The opened intent carries the OLDEST leaderboard's id as its extra.
        assertEquals(LeaderboardHelper.Leaderboard.OLDEST.gameId, shown.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));

        // Scores are accepted.
        Game.playerState.score = 1000000;
        AdManager.handler.sendEmptyMessage(10);
        AdManager.handler.obtainMessage(6, Game.empires.get(0)).sendToTarget();
        // Two frames after both handler messages, each bulletin below must be showing.
        run.frames(2);
        assertTrue(hasBulletin("That is your all time high score! 1000000 points!"));
        assertTrue(hasBulletin("Has set your highscore for oldest empire ever!"));

        // Connected at pause, so the next start connects by itself.
        run.controller.pause();
        assertTrue(ConfigHolder.preferences.getBoolean("Autoconnect to play", false));
        run.controller.stop().destroy();
        // A new run without any tap reaches CONNECTED once its galaxy is ready.
        run = new GameRun();
        run.waitForGalaxy();
        assertEquals(ConnectionState.CONNECTED, Game.gameState);
        assertTrue(LeaderboardHelper.apiClient.k());

        panel = openHighscores(run);
        run.tapWindow(panel, 200, 285);
        // A second tap on the box disconnects at once, with no looper steps needed.
        assertEquals(ConnectionState.DISCONNECTED, Game.gameState);
        assertFalse(LeaderboardHelper.apiClient.k());
        run.controller.pause();
        // The default given is true, so reading false shows that false was actually stored.
        assertFalse(ConfigHolder.preferences.getBoolean("Autoconnect to play", true));
    }

    @Test
    public void unlockThingsButtonUnlocksOnTheGameThread() {
        GameRun run = new GameRun();
        assertNotNull(ShipFactory.getUnlockableShip());
        assertNotNull(MonsterFactory.getUnlockableMonster());

        tapView(run, run.activity.findViewById(R.id.unlock_things_button));
        // Right after the tap nothing has changed yet; one frame later the game has unlocked
        // everything.
        assertNotNull(ShipFactory.getUnlockableShip());
        run.frames(1);
        assertNull(ShipFactory.getUnlockableShip());
        assertNull(MonsterFactory.getUnlockableMonster());
        // Unlocking also enables the first monster type by name.
        assertTrue(ConfigHolder.isEnabled(MonsterFactory.values()[0].monsterName()));
        assertTrue(hasBulletin("Everything is unlocked!"));
    }

    @Test
    public void backClosesThePanelUnderTheTopWidget() {
        GameRun run = new GameRun();
        // The widget count of the bare HUD, the base for the counts below.
        int hud = Game.widgets.size();
        BufferedWidget sidebar = GameRun.window(Sidebar.class);
        // The ninth sidebar child opens the About panel.
        GameLoopTest.tapChild(run, sidebar, sidebar.wrapped.children.get(8));
        run.frames(1);
        assertNotNull(GameRun.window(AboutPanel.class));
        // The HUD and one panel: Back does nothing.
        assertEquals(hud + 1, Game.widgets.size());
        run.activity.onBackPressed();
        run.frames(2);
        assertNotNull(GameRun.window(AboutPanel.class));

        // Paused, the step button comes on top of the panel; Back closes the panel.
        GameLoopTest.tapChild(run, sidebar, sidebar.wrapped.children.get(1));
        run.frames(1);
        // HUD plus panel plus step button.
        assertEquals(hud + 2, Game.widgets.size());
        run.activity.onBackPressed();
        run.frames(2);
        assertNull(GameRun.window(AboutPanel.class));
        assertEquals(hud + 1, Game.widgets.size());
        // Back removed the panel but the game stays paused.
        assertTrue(Game.paused);
    }

    @Test
    public void rendererWakeLockSetsAndClearsKeepScreenOn() {
        GameRun run = new GameRun();
        assertFalse(keepsScreenOn(run));
        Renderer.setKeepScreenOn(true);
        // The flag change reaches the window only after a frame.
        run.frames(1);
        assertTrue(keepsScreenOn(run));
        Renderer.setKeepScreenOn(false);
        run.frames(1);
        assertFalse(keepsScreenOn(run));
    }
}
