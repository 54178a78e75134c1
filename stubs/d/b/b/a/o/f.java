// Stand-in for Play services' SignIn (obfuscated as d.b.b.a.o.f): the sign-in client builder (c) and the
// sign-in API (e).
package d.b.b.a.o;

import android.content.Context;
import android.os.Looper;

import d.b.b.a.e.k.d_2;

public final class f {
    public static final d.b.b.a.e.k.a_2.a_3<d.b.b.a.o.b.a_2, a_2> c = new d.b.b.a.e.k.a_2.a_3<d.b.b.a.o.b.a_2, a_2>() {
        @Override
        public d.b.b.a.o.b.a_2 c(Context context, Looper looper, d.b.b.a.e.n.c_2 settings, a_2 options,
                                 d_2.a_2 connectionCallbacks, d_2.b_2 connectionFailedListener) {
            return new d.b.b.a.o.b.a_2(connectionCallbacks, connectionFailedListener);
        }
    };

    public static final d.b.b.a.e.k.a_2<a_2> e = new d.b.b.a.e.k.a_2<>("SignIn.API", c, new d.b.b.a.e.k.a_2.g<>());
}
