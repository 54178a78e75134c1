// Stand-in for Play services' Leaderboards (obfuscated as d.b.b.a.i.g.a_2) and its SubmitScoreResult (a_3).
package d.b.b.a.i.g;

import d.b.b.a.e.k.h;

public interface a_2 {
    interface a_3 extends h {
        /** getScoreData */
        ScoreSubmissionData S1();
    }
}
