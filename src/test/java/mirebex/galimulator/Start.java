package mirebex.galimulator;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's launcher (README): MainActivity on a landscape phone screen, in Robolectric.
 * It keeps Android's main looper, and with it the game loop, running in real time for the number of
 * seconds in the system property "seconds"; the game prints what it prints, and Android's log goes
 * to the console as well. Touches reach the game as on a phone: MotionEvents dispatched to the game
 * view (the fragment's view in content_framelayout).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class Start {
    private static final long FRAME_MILLIS = 16;

    @Test
    public void run() throws InterruptedException {
        ShadowLog.stream = System.out;
        long seconds = Long.getLong("seconds", 20);
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
        long end = System.nanoTime() + seconds * 1_000_000_000L;
        while (System.nanoTime() < end) {
            long start = System.nanoTime();
            mainLooper.idleFor(Duration.ofMillis(FRAME_MILLIS));
            long left = FRAME_MILLIS - (System.nanoTime() - start) / 1_000_000;
            if (left > 0) {
                Thread.sleep(left);
            }
        }
    }
}
