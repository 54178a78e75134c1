// Stand-in for Play services' submit-score call (obfuscated as d.b.b.a.m.g.c_2): run by the API client,
// it submits the score to the games client and gives a SubmitScoreResult. The tag is not kept.
package d.b.b.a.m.g;

import d.b.b.a.e.k.d_2;
import d.b.b.a.e.k.g;
import d.b.b.a.i.f.q;
import d.b.b.a.i.g.ScoreSubmissionData;

public class c_2 extends g {
    private final d_2 client;
    private final String leaderboardId;
    private final long score;

    public c_2(d_2 client, String leaderboardId, long score, String scoreTag) {
        this.client = client;
        this.leaderboardId = leaderboardId;
        this.score = score;
    }

    @Override
    public void c() {
        q games = client.g(d.b.b.a.i.a_2.a);
        final ScoreSubmissionData data = games.submitScore(leaderboardId, score);
        d((d.b.b.a.i.g.a_2.a_3) () -> data);
    }
}
