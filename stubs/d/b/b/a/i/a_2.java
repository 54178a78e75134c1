// Stand-in for Play services' Games (obfuscated as d.b.b.a.i.a_2): the Games API (f), its client key (a),
// its scope (d_3), the leaderboards (h), and GamesOptions (a_3).
package d.b.b.a.i;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import d.b.b.a.e.k.d_2;
import d.b.b.a.i.f.q;

public final class a_2 {
    public static final d.b.b.a.e.k.a_2.g<q> a = new d.b.b.a.e.k.a_2.g<>();

    public static final Scope d_3 = new Scope("https://www.googleapis.com/auth/games");

    public static final d.b.b.a.e.k.a_2<a_3> f = new d.b.b.a.e.k.a_2<>("Games.API", new d.b.b.a.e.k.a_2.a_3<q, a_3>() {
        @Override
        public q c(Context context, Looper looper, d.b.b.a.e.n.c_2 settings, a_3 options,
                   d_2.a_2 connectionCallbacks, d_2.b_2 connectionFailedListener) {
            return new q(connectionCallbacks, connectionFailedListener);
        }

        @Override
        public int b() {
            return 1;
        }
    }, a);

    public static final d.b.b.a.i.g.a_2 h = new d.b.b.a.m.g.b_2();

    /** GamesOptions */
    public static final class a_3 {
    }
}
