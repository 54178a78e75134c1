package game.core;

import com.badlogic.gdx.utils.TimeUtils;

import util.text.Strings;

import java.util.HashMap;

/**
 * The object of this class is to help analyze/diagnose performance problems.
 */
public class Profiler {

    /**
     * Use these as an easy way to categorize your profiling activities
     * for reporting purposes. Only GENERAL timers are recorded while a category is set.
     */
    public enum ProfileCategory {
        GENERAL,

        ACTIVITY_OVERVIEW,

        EE_SUPER_DETAILS,

        EE_DETAILS

    }

    public static boolean enabled = false;
    public static ProfileCategory category;

    public static HashMap<String,Long> startTimes;
    public static HashMap<String,Long> totals;

    /**
     * Prints running totals of all Timing Keys used for Profiling
     */
    public static void printTotals(){

        // Nothing is printed until at least one timer has stopped.
        if (totals == null){
            return;
        }

        for(String key: totals.keySet()){
            System.out.println(Strings.builderOf(key,":")
                .append(totals.get(key)));
        }
    }

    /**
     * Stops the timer silently and returns the elapsed time in milliseconds.
     * @param key timer name
     * @return elapsed time in milliseconds
     */
    public static int stop(String key) { return stop(key,true);}

    public static int stop(String key, boolean silently){
        if (!enabled) return 0;

        // A key never started, or already stopped, returns 0; the removal below makes a second
        // stop return 0.
        if (startTimes != null && startTimes.get(key) != null) {
            int elapsed = (int)(TimeUtils.millis() - startTimes.get(key));
            startTimes.remove(key);
            if (! silently)
                System.out.println("Done [" + key + "] - elapsed: " + elapsed + " ns");

            if (totals == null){
                totals = new HashMap<String, Long>();
            }
            if (! totals.containsKey(key)){
                totals.put(key, 0L);
            }
            // Totals accumulate per key across runs, e.g. runs of 12 and 30 ms total 42.
            totals.put(key, totals.get(key) + elapsed);

            return elapsed;

        }

        return 0;
    }

    /**
     * Also used for Updating the timer.
     * @param key timer name
     */
    public static void start(String key, boolean silently) {

        final ProfileCategory generalCat = ProfileCategory.GENERAL;

        if (! enabled) return;

        if (startTimes == null) {
            startTimes = new HashMap<String, Long>();
        }
        // Under a non-GENERAL category no start is stored, so the matching stop returns 0 and adds
        // nothing.
        if (category == null || generalCat == category) {
            // Restarting a running key replaces its start time.
            startTimes.put(key, TimeUtils.millis());
            if (! silently)
                System.out.println("Starting [" + key + "]");
        }

    }
}
