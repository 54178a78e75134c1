// Stand-in for Play services' GoogleApiClient (obfuscated as d.b.b.a.e.k.d_2) and its callback types:
// a_2 ConnectionCallbacks, b_2 OnConnectionFailedListener.
package d.b.b.a.e.k;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class d_2 {
    /** every client built */
    public static final Set<d_2> a = Collections.newSetFromMap(new WeakHashMap<>());

    public interface a_2 {
        /** onConnected */
        void n0(Bundle connectionHint);

        /** onConnectionSuspended */
        void K(int cause);
    }

    public interface b_2 {
        /** onConnectionFailed */
        void h0(ConnectionResult result);
    }

    public void connect() {
        d();
    }

    /** connect: the connection callbacks hear of it on the client's looper */
    public abstract void d();

    /** disconnect */
    public abstract void e();

    /** isConnected */
    public abstract boolean k();

    /** isConnecting */
    public abstract boolean l();

    /** hasApi */
    public abstract boolean i(d.b.b.a.e.k.a_2<?> api);

    /** hasConnectedApi */
    public abstract boolean j(d.b.b.a.e.k.a_2<?> api);

    /** getClient */
    public abstract <C extends d.b.b.a.e.k.a_2.f> C g(d.b.b.a.e.k.a_2.g<C> key);

    /** execute: runs an API call, queued while connecting */
    public abstract <T extends g> T f(T call);
}
