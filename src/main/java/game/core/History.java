package game.core;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Vector;

/**
 * The power history that PowerHistoryPanel draws: at each recorded turn, how many stars each
 * empire holds. Only the latest maxYears records are kept.
 */
public class History implements Serializable {
    public static final long serialVersionUID = 1L;

    public int maxYears = 400;
    public Vector<YearData> years = new Vector<>();

    /**
     * Stars held per empire in one year. Stars of the neutral empire are not counted.
     */
    public static class YearData extends LinkedHashMap<Empire, Integer> {
        public static final long serialVersionUID = 1L;
        public final int year;

        public YearData(int year) {
            this.year = year;
        }
    }

    /**
     * Records who holds the stars of the galaxy now, as the given turn, and drops the oldest
     * records beyond maxYears.
     */
    public void record(int turn) {
        YearData data = new YearData(turn);
        for (Star star : Game.stars) {
            Empire owner = star.getOwner();
            if (owner != null && owner != Game.neutralEmpire) {
                Integer count = data.get(owner);
                data.put(owner, count == null ? 1 : count + 1);
            }
        }
        years.add(data);
        while (years.size() > maxYears) {
            years.remove(0);
        }
    }

    /**
     * Turns from the first to the last record.
     */
    public float getSpan() {
        if (years.isEmpty()) {
            return 0;
        }
        return years.lastElement().year - years.firstElement().year;
    }

    /**
     * The records that a chart zoomed in zoomLevel times shows when it starts offset turns after
     * the first record, in order and keyed by their turn.
     */
    public Map<Integer, YearData> sampleYears(int offset, int zoomLevel) {
        LinkedHashMap<Integer, YearData> slice = new LinkedHashMap<>();
        if (years.isEmpty()) {
            return slice;
        }
        float from = years.firstElement().year + offset;
        float to = from + getSpan() / zoomLevel;
        for (YearData data : years) {
            if (data.year >= from && data.year <= to) {
                slice.put(data.year, data);
            }
        }
        return slice;
    }

    /**
     * Every empire in the kept records, in the order they first appear.
     */
    public Vector<Empire> getEmpires() {
        LinkedHashSet<Empire> empires = new LinkedHashSet<>();
        for (YearData data : years) {
            empires.addAll(data.keySet());
        }
        return new Vector<>(empires);
    }
}
