// Stand-in for Play services' ScoreSubmissionData (its name in the app is not known): what a submitted
// score did on each time span (0 daily, 1 weekly, 2 all time). The stand-in's scores last one run,
// so the three spans give the same result.
package d.b.b.a.i.g;

public final class ScoreSubmissionData {
    private final Result result;

    public ScoreSubmissionData(Result result) {
        this.result = result;
    }

    /** getScoreResult(timeSpan) */
    public Result a(int timeSpan) {
        return timeSpan >= 0 && timeSpan <= 2 ? result : null;
    }

    public static final class Result {
        /** newBest */
        public final boolean d;

        public Result(boolean newBest) {
            this.d = newBest;
        }
    }
}
