// Stand-in for Play services' Api (obfuscated as d.b.b.a.e.k.a_2), with its nested types:
// e_2 BaseClientBuilder, a_3 AbstractClientBuilder, f Api.Client, g Api.ClientKey.
package d.b.b.a.e.k;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.List;

public final class a_2<O> {
    /** the client builder */
    public final a_3<?, O> a;
    /** the client key */
    public final g<?> b_4;
    /** the API's name */
    public final String c;

    public <C extends f> a_2(String name, a_3<C, O> builder, g<C> key) {
        c = name;
        a = builder;
        b_4 = key;
    }

    public static abstract class e_2<O> {
        /** getImpliedScopes */
        public List<Scope> a(O options) {
            return Collections.emptyList();
        }
    }

    public static abstract class a_3<T extends f, O> extends e_2<O> {
        /** buildClient */
        public abstract T c(Context context, Looper looper, d.b.b.a.e.n.c_2 settings, O options,
                            d_2.a_2 connectionCallbacks, d_2.b_2 connectionFailedListener);

        /** getPriority */
        public int b() {
            return Integer.MAX_VALUE;
        }
    }

    /** A client of one API, as the API client drives it. */
    public interface f {
        /** requiresSignIn */
        boolean a();

        /** providesSignIn */
        boolean b();

        /** connect */
        void d();

        /** disconnect */
        void e();

        /** isConnected */
        boolean k();
    }

    public static final class g<C extends f> {
    }
}
