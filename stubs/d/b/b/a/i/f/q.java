// Stand-in for Play services' games client (obfuscated as d.b.b.a.i.f.q). It keeps the submitted
// scores in memory on this machine and answers the leaderboard screen's intent; nothing leaves the machine.
package d.b.b.a.i.f;

import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import d.b.b.a.e.k.d_2;
import d.b.b.a.e.n.b_2;
import d.b.b.a.i.g.ScoreSubmissionData;

import java.util.HashMap;
import java.util.Map;

public class q extends b_2 implements l {
    private final Map<String, Long> bestScores = new HashMap<>();

    public q(d_2.a_2 connectionCallbacks, d_2.b_2 connectionFailedListener) {
        super(connectionCallbacks, connectionFailedListener);
    }

    @Override
    public Intent a3(String leaderboardId, int timeSpan, int collection) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId)
                .putExtra("com.google.android.gms.games.LEADERBOARD_TIME_SPAN", timeSpan)
                .putExtra("com.google.android.gms.games.LEADERBOARD_COLLECTION", collection);
    }

    /** Records a score; it is a new best when it beats the best so far on that leaderboard. */
    public synchronized ScoreSubmissionData submitScore(String leaderboardId, long score) {
        Long best = bestScores.get(leaderboardId);
        boolean newBest = best == null || score > best;
        if (newBest) {
            bestScores.put(leaderboardId, score);
        }
        return new ScoreSubmissionData(new ScoreSubmissionData.Result(newBest));
    }

    /** Logs a lost connection to the games service. */
    public static void P(RemoteException e) {
        Log.w("GamesClient", "service died", e);
    }
}
